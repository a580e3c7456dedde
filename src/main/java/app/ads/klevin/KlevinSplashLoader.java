/*
 * Loads a Klevin splash ad and drives a SplashCallback through its lifecycle. The slot id comes
 * from pageType, and a non-positive id yields error 90001 posted to the main thread. Once an ad
 * loads, it is wrapped in a Material and its show, click, close and error events are wired to the
 * callback. Only then is onLoaded reported with the container and material. The Material later
 * shows the ad into the container and reports its eCPM.
 */
package app.ads.klevin;

import app.ad.api.SplashCallback;
import app.ad.api.SplashLoader;
import app.ad.splash.AdInfo;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.MainThread;

import com.tencent.klevin.ads.ad.KlevinAd;
import com.tencent.klevin.ads.ad.SplashAd;
import com.tencent.klevin.ads.ad.SplashAdRequest;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.mediation.source.SplashMaterial;
import com.xyz.sdk.e.utils.IHandlerUtils;
import com.xyz.sdk.e.utils.IStringUtils;
import com.xyz.sdk.e.utils.TouchUtils;

public class KlevinSplashLoader implements SplashLoader {

    @Override
    public void load(Activity activity, RequestContext requestContext, final ViewGroup container, final SplashCallback callback) {
        final long posId = CM.use(IStringUtils.class).longValue(requestContext.pageType, 0L);
        if (posId <= 0) {
            // The posted error runs after load returns, ahead of other queued main-thread work.
            CM.use(IHandlerUtils.class).mainHandler().postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onError(90001, "广告位配置错误");
                    }
                }
            });

            return;
        }
        SplashAdRequest.Builder builder = new SplashAdRequest.Builder();
        builder.setPosId(posId).setAdCount(1);
        SplashAd.load(builder.build(), new SplashAd.SplashAdLoadListener() {
            @Override
            public void onAdLoaded(final SplashAd ad) {
                final Material material = new Material(ad);
                // The listener is set before onLoaded, so events from a show triggered by the
                // caller are not missed.
                ad.setListener(new KlevinAd.AdListener() {
                    @Override
                    public void onAdShow() {
                        callback.onShow(container, material);
                    }

                    @Override
                    public void onAdClick() {
                        callback.onClick();
                    }

                    @Override
                    public void onAdClosed() {
                        callback.onDismiss();
                    }

                    @Override
                    public void onAdError(int code, String msg) {
                        // A display error is reported as a dismissal and its code and message are
                        // dropped, so the splash flow simply ends.
                        callback.onDismiss();
                    }
                });
                // onLoaded gets the same container and material that onShow receives later.
                callback.onLoaded(container, material);
            }

            @Override
            public void onAdLoadError(int code, String msg) {
                callback.onError(code, msg);
            }
        });
    }


    @MainThread
    @Override
    public void cancel() {

    }

    /** A loaded Klevin splash, shown in the container when the round picks it. */
    public static class Material extends SplashMaterial {
        /**
         * The SDK ad that addView shows and that getECPMLevel queries.
         */
        public SplashAd splashAd;

        public Material(SplashAd splashAd) {
            // Starts from an empty AdInfo; only the SDK ad is stored.
            super(new AdInfo());
            this.splashAd = splashAd;
        }

        @Override
        public void addView(Activity activity, ViewGroup container) {
            // Touch info is attached to the container before the SDK places its ad in it.
            TouchUtils.attachTouchInfo(container, this);
            splashAd.show(container);
        }

        @Override
        public String getECPMLevel() {
            // For example, an eCPM of 150 is reported as the string "150".
            return String.valueOf(splashAd.getECPM());
        }
    }

}
