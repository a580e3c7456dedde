/*
 * Wraps an express interstitial ad as a material. It reports bidding outcomes to the ad, shows the
 * ad on a given activity, and relays show, click and close events, which
 * BaiduExpressInterstitialSource triggers, to both the interaction listener and the listener given
 * to show.
 */
package adapter.baidu;

import android.app.Activity;

import app.ad.material.InterstitialMaterial;
import app.ad.api.InteractionListener;
import app.sdkinfo.MediationUtils;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.xyz.sdk.e.mediation.api.IInterstitialListener;

public class BaiduInterstitialMaterial extends InterstitialMaterial {

	public ExpressInterstitialAd expressAd;
	
	public IInterstitialListener listener;
	
	public BaiduInterstitialMaterial(ExpressInterstitialAd expressAd) {
		super(BaiduExpressBeanMapper.toBean(expressAd));
		this.expressAd = expressAd;
	}

	@Override
	public void winNotificationWrapper(int winnerPrice, int loserPrice) {
		// Sends one less than the winning price, e.g. 1000 is reported as "999".
		expressAd.biddingSuccess("" + (winnerPrice - 1));
	}

	@Override
	public String lossNotificationWrapper(int reason, int winnerPrice, String adNetWorkSlotId) {
		String r = MediationUtils.lossCodeString(reason);
		expressAd.biddingFail(r);
		return r;
	}

	@Override
	public void show(Activity activity, IInterstitialListener listener) {
		// The exposure is counted and the listener stored before the SDK shows the ad, so later
		// events can reach that listener; unlike the full-screen material, there is no readiness
		// check.
		increaseExposedCount();
		this.listener = listener;
		expressAd.show(activity);
	}

	@Override
	public int getMaterialType() {
		return 3;
	}

	@Override
	public String getECPMLevel() {
		return expressAd.getECPMLevel();
	}

	public void onShow() {
		InteractionListener l = getInteractionListener();
		if (l != null) {
			l.onAdShow();
		}
		if (listener != null) {
			listener.onAdShow();
		}
	}
	
	public void onClick() {
		InteractionListener l = getInteractionListener();
		if (l != null) {
			l.onAdClick();
		}
		if (listener != null) {
			listener.onAdClick();
		}
	}
	
	public void onClose() {
		InteractionListener l = getInteractionListener();
		if (l != null) {
			l.onAdClose();
		}
		if (listener != null) {
			listener.onAdClose();
		}
	}

	@Override
	public boolean isDownload() {
		return false;
	}
}
