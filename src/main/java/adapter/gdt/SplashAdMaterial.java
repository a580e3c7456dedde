/*
 * Wraps a loaded splash ad for the mediation layer: addView records touch info on the container
 * and shows the ad in it, and bidding results and ECPM are read from or sent to the same SplashAD.
 */
package adapter.gdt;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;
import com.xyz.sdk.e.mediation.source.SplashMaterial;
import com.xyz.sdk.e.utils.TouchUtils;

import app.sdkinfo.MediationUtils;

import app.ad.api.AdMaterial;

public class SplashAdMaterial extends SplashMaterial {

    public SplashAD splashAD;

    public SplashAdMaterial(SplashAD splashAD, AdMaterial source) {
        super(source);
        this.splashAD = splashAD;
    }

    @Override
    public boolean isAllowRemove() {
        return true;
    }

    @Override
    public void addView(Activity activity, final ViewGroup container) {
        // Touch info is attached before showAd so it is bound to the container the ad is drawn
        // into.
        TouchUtils.attachTouchInfo(container, this);
        splashAD.showAd(container);
    }

    @Override
    public String getECPMLevel() {
        // A positive ECPM becomes its number in text, e.g. 80 gives "80"; otherwise the SDK's
        // level string is used.
        return splashAD.getECPM() > 0 ? (splashAD.getECPM() + "") : splashAD.getECPMLevel();
    }

    @Override
    public String lossNotificationWrapper(int lossReason, int winECPM, String adnId) {
        splashAD.sendLossNotification(
                winECPM,
                MediationUtils.normalizeType(lossReason),
                adnId);

        // The mapped reason goes to the SDK, but the unmapped one is returned, e.g. 2 gives "2".
        return "" + lossReason;
    }

    @Override
    public void winNotificationWrapper(int winECPM, int lossECPM) {
        splashAD.sendWinNotification(winECPM);
    }
}
