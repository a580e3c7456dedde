/*
 * Presents a loaded splash ad inside a caller's container and turns the SDK's splash events into
 * SplashCallback calls. addView attaches touch information to the container, gets the ad view from
 * the SDK with a listener, and adds that view. Clicks, show start and skips map directly; show end
 * and show errors both end as a dismiss. Bidding results go to the SDK ad and are recorded
 * locally, and download listeners are ignored.
 */
package ad.kuaishou.material;

import app.ad.api.AdMaterial;
import app.ad.api.SplashCallback;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsSplashScreenAd;
import com.xyz.sdk.e.mediation.api.DownloadListener;
import com.xyz.sdk.e.mediation.source.SplashMaterial;
import com.xyz.sdk.e.utils.TouchUtils;

public class KsSplashMaterial extends SplashMaterial {
    public KsSplashScreenAd splashAd;
    public SplashCallback listener;

    public KsSplashMaterial(KsSplashScreenAd ad, AdMaterial material, SplashCallback listener) {
        super(material);
        this.splashAd = ad;
        this.listener = listener;
    }

    @Override
    public void addView(Activity activity, final ViewGroup container) {
        // Touch info is attached to the container before the ad view is added, so it covers the ad
        // view.
        TouchUtils.attachTouchInfo(container, this);
        KsSplashScreenAd.SplashScreenAdInteractionListener screenAdInteractionListener = new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                // Each callback checks for a null callback, so a material built without one still
                // shows the ad silently.
                if(listener!=null)listener.onClick();
            }

            @Override
            public void onAdShowEnd() {
                if(listener!=null)listener.onDismiss();
            }

            @Override
            public void onAdShowError(int i, String s) {
                // The SDK error code and message are not passed on; the splash ends as dismissed.
                if(listener!=null)listener.onDismiss();
            }

            @Override
            public void onAdShowStart() {
                // The caller receives the container and this material when the SDK starts showing
                // the ad.
                if(listener!=null) listener.onShow(container, KsSplashMaterial.this);
            }
            @Override
            public void onSkippedAd() {
                if(listener!=null) listener.onSkip();
            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogCancel() {

            }
        };
        //获取开屏广告的View
        View view = splashAd.getView(activity, screenAdInteractionListener);
        // Both -1 arguments equal MATCH_PARENT, so the ad view fills the container.
        container.addView(view, -1, -1);
    }

    @Override
    public String getECPMLevel() {
        // A null SDK ad gives an empty string; otherwise the eCPM is given as decimal text.
        return splashAd == null ? "" : String.valueOf(splashAd.getECPM());
    }

    @Override
    public void onBiddingWin(int price) {
        // The price is passed to the SDK ad, then stored as this material's first eCPM.
        splashAd.setBidEcpm(price);
        setFirstEcpm(price);
    }

    @Override
    public void registerDownloadListener(DownloadListener listener) {

    }
}
