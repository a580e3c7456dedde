/*
 * Wraps a loaded full-screen video ad as an interstitial material, passing bidding results to the
 * ad and fanning its show, click, skip and close events out to listeners. The source's listener
 * calls onShow, onClick, onSkip and onClose. Each of them notifies both the interaction listener
 * and the listener stored by show, except onSkip, which reaches only the latter.
 */
package adapter.baidu;

import android.app.Activity;

import app.ad.material.InterstitialMaterial;
import app.ad.api.InteractionListener;
import app.sdkinfo.MediationUtils;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.xyz.sdk.e.mediation.api.IInterstitialListener;

import java.lang.ref.WeakReference;

public class BaiduFullScreenMaterial extends InterstitialMaterial {

	public FullScreenVideoAd videoAd;

	public IInterstitialListener listener;

	public BaiduFullScreenMaterial(FullScreenVideoAd ad) {
		super(BaiduFullScreenBeanMapper.toBean(ad));
		this.videoAd = ad;
	}

	@Override
	public void winNotificationWrapper(int winnerPrice, int loserPrice) {
		// One less than the winning price is sent as a string, e.g. 300 becomes "299".
		videoAd.biddingSuccess("" + (winnerPrice - 1));
	}

	@Override
	public String lossNotificationWrapper(int reason, int winnerPrice, String adNetWorkSlotId) {
		String r = MediationUtils.lossCodeString(reason);
		videoAd.biddingFail(r);
		return r;
	}

	@Override
	public void show(Activity activity, IInterstitialListener listener) {
		this.listener = listener;
		// Held weakly so the material does not keep the activity from being collected.
		this.activityRef = new WeakReference<>(activity);
		// The video is shown and counted only when ready. Otherwise no SDK callback follows, so
		// the close callbacks are fired here.
		if (videoAd != null && videoAd.isReady()) {
			increaseExposedCount();
			videoAd.show();
		} else {
			onClose();
		}
	}
	
	public WeakReference<Activity> activityRef;

	@Override
	public int getMaterialType() {
		return 5;
	}

	@Override
	public String getECPMLevel() {
		// Without an ad, the level comes from the base material.
		if (videoAd != null) {
			return videoAd.getECPMLevel();
		}
		return super.getECPMLevel();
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

	public void onSkip() {
		if (listener != null) {
			listener.onAdSkip();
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
