/*
 * Loads a Baidu splash ad for a container and relays its lifecycle to a SplashCallback. load
 * builds the request parameters, creates the SplashAd with an interaction listener and starts
 * loading. When the SDK reports the ad loaded, a BaiduSplashMaterial is built and stored in the
 * material field, which the later present event needs. The SplashAd is kept in a field and
 * destroyed on dismissal, failure or landing page close; after that the field is null.
 */
package adapter.baidu;

import android.app.Activity;
import android.view.ViewGroup;

import app.ad.api.SplashCallback;
import app.ad.api.SplashLoader;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.mediation.source.SplashMaterial;

public class BaiduSplashLoader implements SplashLoader {

    /**
     * Set by load and read by the listener. Each call to load reassigns it, so the loader tracks
     * only the latest ad.
     */
    public SplashAd splashAd;
    public SplashMaterial material;


    /**
     * Repeat calls do nothing: the field is nulled after destroy, so further dismissal, failure or
     * close events do not destroy the ad again.
     */
    private void destroySplashAd() {
        SplashAd splashAd = this.splashAd;
        if (splashAd != null) {
            splashAd.destroy();
            this.splashAd = null;
        }
    }

    @Override
    public void cancel() {

    }

    @Override
    public void load(Activity activity, RequestContext requestContext, final ViewGroup container, final SplashCallback callback) {

        SplashInteractionListener listener = new SplashInteractionListener() {
            @Override
            public void onAdDismissed() {
                destroySplashAd();
                SplashCallback callback2 = callback;
                if (callback2 != null) {
                    callback2.onDismiss();
                }
            }

            @Override
            public void onAdPresent() {
                SplashCallback callback2 = callback;
                // A show is reported only after onADLoaded has created the material; a present
                // event without a material is dropped.
                if (callback2 != null && material != null) {
                    callback2.onShow(container, material);
                }
            }

            @Override
            public void onAdFailed(String s) {
                destroySplashAd();
                SplashCallback callback2 = callback;
                if (callback2 != null) {
                    callback2.onError(-1, s);
                }
            }

            @Override
            public void onAdClick() {
                SplashCallback callback2 = callback;
                if (callback2 != null) {
                    callback2.onClick();
                }
            }

            @Override
            public void onLpClosed() {
                // Closing the landing page only releases the ad; the callback is not told.
                destroySplashAd();
            }

            @Override
            public void onADLoaded() {
                SplashCallback callback2 = callback;
                if (callback2 != null) {
                    // Builds the material from the splashAd field and its parsed details, keeps it
                    // for onAdPresent, then reports it with the container. With a null callback,
                    // no material is made and no show is ever reported.
                    BaiduSplashMaterial adMaterial = new BaiduSplashMaterial(splashAd, SplashInfoParser.parse(splashAd));
                    material = adMaterial;
                    callback2.onLoaded(container, adMaterial);
                }
            }

            @Override
            public void onAdCacheSuccess() {

            }

            @Override
            public void onAdCacheFailed() {

            }
        };
        // Both extras are passed to the SDK as string values, unchanged.
        RequestParameters requestParameters = new RequestParameters.Builder().
                addExtra("fetchAd", "false")
                .addExtra("use_dialog_frame", "true")
                .build();
        // Assigned before load so that the listener's callbacks can read the ad and destroy it.
        splashAd = new SplashAd(activity, requestContext.pageType, requestParameters, listener);
        splashAd.load();
    }

}
