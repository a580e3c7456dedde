/*
 * Loads one full-screen video ad and returns a full-screen interstitial material that can show it
 * later. load builds the material and listener, then checks for a live foreground activity and
 * reports error -1 without loading if there is none. Otherwise it creates the loader, stores it in
 * the public fullScreenLoader field and starts it. SourceRegistry registers a single instance, so
 * after several calls that field holds the loader from the most recent call that got past the
 * check.
 */
package app.mediation.sources.fullscreen;

import app.sdk.core.loader.MaterialLoader;
import app.sdk.core.loader.LoadCallback;

import android.app.Activity;
import android.content.Context;

import com.meishu.sdk.core.ad.fullscreenvideo.FullScreenVideoAdListener;
import com.meishu.sdk.core.ad.fullscreenvideo.FullScreenVideoAdLoader;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.source.IInterstitialMaterial;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.source.common.FullScreenInterstitialMaterial;
import com.xyz.sdk.e.utils.IUtils;

import java.util.Collections;

/**
 * ## 全屏视频素材
 */
public class FullscreenVideoSource implements MaterialLoader<IInterstitialMaterial> {


    @Override
    public void load(Context context, RequestContext requestContext, final LoadCallback<IInterstitialMaterial> loadCallback) {
        final Token token = new Token();

        final FullScreenInterstitialMaterial material = new FullScreenInterstitialMaterial();
        FullScreenVideoAdListener listener = new FullScreenVideoAdListener() {
            @Override
            public void onAdLoaded(FullScreenVideoAdLoader ad) {
                // shower becomes a method reference to this callback's ad.show. It is set before
                // onSuccess, so the material can be shown as soon as it is received.
                material.shower = ad::show;
                loadCallback.onSuccess(Collections.<IInterstitialMaterial>singletonList(material));
            }

            @Override
            public void onAdShow() {
                // Events reach this call's material, whatever loader fullScreenLoader holds by
                // then.
                material.notifyShow();
            }

            @Override
            public void onAdClick() {
                material.notifyClick();
            }

            @Override
            public void onAdClose() {
                material.notifyClose();
            }
        };

        Activity activity = CM.use(IActivityLifecycleObservable.class).foregroundActivity();
        if (  activity == null || !CM.use(IUtils.class).isActivityAlive(activity) ) {
            if (loadCallback != null) {
                loadCallback.onError(new LoadMaterialError(-1, "activity not alive"));
            }
            return;
        }

        // Each call that passes the check overwrites fullScreenLoader, replacing the reference to
        // the previous loader.
        fullScreenLoader = new FullScreenVideoAdLoader(activity, requestContext.pageType, listener);
        fullScreenLoader.loadAd();
    }

    public static class Token {
    }

    /**
     * Null until a load passes the activity check, then the loader from the latest such call.
     */
    public FullScreenVideoAdLoader fullScreenLoader;

}
