/*
 * Requests one Kuaishou splash for the slot named in the request's page type. The result goes to a
 * SplashCallback unless cancel has already run. A loaded ad goes out as a KsSplashMaterial tied to
 * the same callback.
 */
package ad.kuaishou.material;

import android.app.Activity;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IStringUtils;

import app.ad.api.SplashCallback;
import app.ad.api.SplashLoader;

/**
 * Loads one Kuaishou splash; KsSplashMaterial adds its view when the round picks it.
 */
public class KsSplashLoader implements SplashLoader {

    /**
     * Set by cancel. Once it is true, later SDK results are dropped.
     */
    public boolean cancelled;

    @Override
    public void load(Activity activity, RequestContext requestContext, final ViewGroup container, final SplashCallback callback) {
        long posId = CM.use(IStringUtils.class).longValue(requestContext.pageType, 0L);
        if (posId <= 0) {
            // This error is reported directly inside load, before any SDK call is made.
            callback.onError(90001, "广告位配置错误");
            return;
        }
        KsScene scene = new KsScene.Builder(posId).adNum(1).build();
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String msg) {
                if (!cancelled) callback.onError(code, msg);
            }

            @Override
            public void onRequestResult(int count) {
            }

            @Override
            public void onSplashScreenAdLoad(KsSplashScreenAd ad) {
                // The material gets a fresh KsAdInfo that carries no content from the ad.
                if (!cancelled) callback.onLoaded(container, new KsSplashMaterial(ad, new KsAdInfo(), callback));
            }
        });
    }

    @Override
    public void cancel() {
        cancelled = true;
    }
}
