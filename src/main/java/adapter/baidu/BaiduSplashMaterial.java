/*
 * Wraps a loaded Baidu splash ad as a SplashMaterial. addView records touch info on the container
 * and lets the SDK show the ad inside it, and the bidding methods forward win and loss results to
 * the SDK ad.
 */
package adapter.baidu;

import android.app.Activity;
import android.view.ViewGroup;

import app.ad.api.AdMaterial;
import app.sdkinfo.MediationUtils;
import com.baidu.mobads.sdk.api.SplashAd;
import com.xyz.sdk.e.mediation.api.DownloadListener;
import com.xyz.sdk.e.mediation.source.SplashMaterial;
import com.xyz.sdk.e.utils.TouchUtils;

public class BaiduSplashMaterial extends SplashMaterial {

    public SplashAd splashAd;

    /**
     * The parsed AdMaterial goes to the base class; the SDK ad is kept for showing and for
     * bidding.
     */
    public BaiduSplashMaterial(SplashAd ttSplashAd, AdMaterial ad) {
        super(ad);
        this.splashAd = ttSplashAd;
    }


    @Override
    public void addView(Activity activity, ViewGroup container) {
        // Attaches touch info to the container before the SDK draws the ad into it.
        TouchUtils.attachTouchInfo(container, this);
        splashAd.show(container);
    }

    @Override
    public void registerDownloadListener(DownloadListener callback) {

    }

    @Override
    public String getECPMLevel() {
        return splashAd.getECPMLevel();
    }

    @Override
    public String lossNotificationWrapper(int result, int reason, String biddingResult) {
        String _reason = MediationUtils.lossCodeString(result);
        // Sends the mapped loss reason to the SDK and returns it; reason and biddingResult are not
        // used.
        splashAd.biddingFail(_reason);
        return _reason;
    }

    @Override
    public void winNotificationWrapper(int result, int biddingResult) {
        // Uses the same encoding as the reward material: a result of 1 is sent as "0".
        splashAd.biddingSuccess(String.valueOf(result - 1));
    }
}
