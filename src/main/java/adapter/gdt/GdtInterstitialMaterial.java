/*
 * Mediation-facing interstitial material that wraps a rendered UnifiedInterstitialAD. The loader
 * forwards the SDK's exposure, click and close events to notifyShow, notifyClicked and
 * notifyClosed. Each of these informs both the base class's interaction listener and the
 * IInterstitialListener stored by show. Bidding results and ECPM queries are delegated to the SDK
 * ad. show checks the ad's validity before displaying it.
 */
package adapter.gdt;

import android.app.Activity;

import app.ad.api.InteractionListener;
import app.ad.material.InterstitialMaterial;
import app.sdkinfo.MediationUtils;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.xyz.sdk.e.mediation.api.IInterstitialListener;

public class GdtInterstitialMaterial extends InterstitialMaterial {

    public final Activity hostActivity;
    public UnifiedInterstitialAD ad;
    /**
     * Set by show and null until then, so events before show reach only the interaction listener.
     */
    public IInterstitialListener listener;

    public GdtInterstitialMaterial(Activity activity, UnifiedInterstitialAD UnifiedInterstitialAD) {
        // The base material is built from data parsed out of the SDK ad before the fields are
        // assigned.
        super(UnifiedInterstitialAdParser.parseUnifiedInterstitialAd(UnifiedInterstitialAD));
        this.ad = UnifiedInterstitialAD;
        this.hostActivity = activity;
    }

    @Override
    public int getMaterialType() {
        return 3;
    }

    /**
     * 展示对接
     */
    public void notifyShow() {
        // The interaction listener is notified first, then the show-time listener, and each is
        // skipped when null.
        InteractionListener callback = getInteractionListener();
        if (callback != null) {
            callback.onAdShow();
        }
        IInterstitialListener listener1 = this.listener;
        if (listener1 != null) {
            listener1.onAdShow();
        }
    }

    /**
     * 关闭对接
     */
    public void notifyClosed() {
        InteractionListener callback = getInteractionListener();
        if (callback != null) {
            callback.onAdClose();
        }

        IInterstitialListener listener1 = this.listener;
        if (listener1 != null) {
            listener1.onAdClose();
        }
    }

    /**
     * 通知用户点击
     */
    public void notifyClicked() {
        InteractionListener callback = getInteractionListener();
        if (callback != null) {
            callback.onAdClick();
        }
        IInterstitialListener listener1 = this.listener;
        if (listener1 != null) {
            listener1.onAdClick();
        }
    }

    /**
     * 广告的宿主
     */
    @Override
    public Activity getHostActivity() {
        return hostActivity;
    }

    /**
     * 广告的ECPM，无数值时返回ECPM等级
     */
    @Override
    public String getECPMLevel() {
        // A positive ECPM is returned as a decimal string, so 150 gives "150". Zero or a negative
        // value falls back to the SDK's ECPM level string.
        final int ecpm = ad.getECPM();
        if (ecpm > 0) {
            return ecpm + "";
        }

        return ad.getECPMLevel();
    }

    /**
     * 竞败
     */
    @Override
    public String lossNotificationWrapper(int lossReason, int winnerPrice, String winnerAdnName) {
        // The loss reason is passed through normalizeType before it is sent to the SDK. The
        // returned string is the original reason, so an input of 2 returns "2" whatever it
        // normalizes to.
        int lossReasonNormalize = MediationUtils.normalizeType(lossReason);
        ad.sendLossNotification(winnerPrice, lossReasonNormalize, winnerAdnName);
        return lossReason + "";
    }

    /**
     * 竞胜
     */
    @Override
    public void winNotificationWrapper(int winECPMFor1000, int secondPriceFor1000) {
        // Only the winning price is sent; the second price is not passed to the SDK.
        ad.sendWinNotification(winECPMFor1000);
    }

    /**
     * 展示
     */
    @Override
    public void show(Activity activity, IInterstitialListener listener) {
        this.listener = listener;
        // An invalid ad is not shown or counted. No SDK callback follows, so the close callbacks
        // are fired here.
        if (ad.isValid()) {
            // The exposure count is increased only on the valid path, before the ad is displayed.
            increaseExposedCount();
            ad.show(activity);
        } else {
            notifyClosed();
        }
    }

    @Override
    public boolean isDownload() {
        return false;

    }

    @Override
    public boolean shouldRecycleWithActivityLifecycle() {
        return false;
    }
}
