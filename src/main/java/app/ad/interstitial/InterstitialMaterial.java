/*
 * Adapts an interstitial ad controller to the mediation material base class. It reports material
 * type 3, never counts as a download and is not recycled with the activity lifecycle. show stores
 * the caller's listener, which InterstitialLoader's callbacks then forward events to, and asks the
 * controller to display the ad. eCPM values and bidding win and loss reports all go through the
 * controller set by the loader.
 */
package app.ad.interstitial;

import android.app.Activity;

import com.voguetool.sdk.client.AdController;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.api.IInterstitialListener;
import com.xyz.sdk.e.utils.IStringUtils;
import app.sdkinfo.MediationUtils;
import mediation.juhe.JuheAdInfo;

public class InterstitialMaterial extends app.ad.material.InterstitialMaterial {
    public AdController controller;
    public Activity activity;
    public IInterstitialListener listener;
    
    protected InterstitialMaterial() {
        super(new JuheAdInfo());
    }
    
    @Override
    public int getMaterialType() {
        return 3;
    }
    
    @Override
    public boolean isDownload() {
        return false;
    }
    
    /**
     * Prefers the controller's eCPM and falls back to its eCPM level when the eCPM is empty or
     * parses to 0 or less, with non-numbers read as 0. For example, "150" is returned as is, while
     * "0" or "abc" yields getECPMLevel().
     */
    @Override
    public String getECPMLevel() {
        String ecpmLevel = controller.getECPM();
        IStringUtils stringUtils = CM.use(IStringUtils.class);
        if (stringUtils.isEmpty(ecpmLevel) || stringUtils.intValue(ecpmLevel, 0) <= 0) {
            ecpmLevel = controller.getECPMLevel();
        }
        return ecpmLevel;
    }
    
    @Override
    public Activity getHostActivity() {
        return activity;
    }
    
    /**
     * The activity argument is not used; the controller shows the ad itself, after the exposure
     * count has been increased.
     */
    @Override
    public void show(Activity activity, IInterstitialListener listener) {
        this.increaseExposedCount();
        this.listener = listener;
        controller.showAd();
    }
    
    @Override
    public boolean shouldRecycleWithActivityLifecycle() {
        return false;
    }
    
    @Override
    public void winNotificationWrapper(int price, int downgradingPrice) {
        // The price is sent as its decimal string, e.g. 120 becomes "120".
        controller.sendWinNotification(price + "");
    }
    
    @Override
    public String lossNotificationWrapper(int lossReason, int winnerPrice, String winnerAdnId) {
        // lossReason passes through MediationUtils.normalizeType before reaching the SDK, while
        // the returned string keeps the raw value.
        controller.sendLossNotification(winnerPrice + "", MediationUtils.normalizeType(lossReason), winnerAdnId);
        // Returns the loss reason as a string; the loss report itself carries the winner's price.
        return lossReason + "";
    }
}
