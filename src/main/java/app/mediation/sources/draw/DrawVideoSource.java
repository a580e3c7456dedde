/*
 * Loads one draw-style video feed ad and returns it as an express feed material typed as
 * IDrawVideoMaterial. load builds the material and its listener first, then checks for a live
 * foreground activity. Without one it reports error -1 and never starts the loader, and the
 * listener and material are dropped. With one it starts a DrawAdLoader with the request's page
 * type. The loader's callbacks fill the material's view, deliver it in a one-item list, and pass
 * on show, click and close.
 */
package app.mediation.sources.draw;

import app.sdk.core.loader.MaterialLoader;
import app.sdk.core.loader.LoadCallback;

import android.app.Activity;
import android.content.Context;

import com.meishu.sdk.core.ad.draw.DrawAdListener;
import com.meishu.sdk.core.ad.draw.DrawAdLoader;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.source.IDrawVideoMaterial;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.source.common.ExpressFeedMaterial;
import com.xyz.sdk.e.utils.IUtils;

import java.util.Collections;

/**
 * ## Draw信息流(draw_video_feed) 素材
 */
public class DrawVideoSource implements MaterialLoader<IDrawVideoMaterial> {

    @Override
    public void load(Context context, RequestContext requestContext, final LoadCallback<IDrawVideoMaterial> loadCallback) {
        final Token token = new Token();

        // Each call makes its own material, captured by this listener, so separate loads never
        // share one.
        final ExpressFeedMaterial material = new ExpressFeedMaterial();
        DrawAdListener listener = new DrawAdListener() {
            @Override
            public void onAdLoaded(DrawAdLoader ad) {
                material.adView = ad.getAdView();
                // The list is typed IDrawVideoMaterial but holds an ExpressFeedMaterial, so that
                // class must be assignable to the interface for this line to compile.
                loadCallback.onSuccess(Collections.<IDrawVideoMaterial>singletonList(material));
            }

            @Override
            public void onAdShow() {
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
        // This check comes after the listener is built, yet it still returns before any ad request
        // is made, with error code -1.
        if (activity == null || !CM.use(IUtils.class).isActivityAlive(activity)) {
            if (loadCallback != null) {
                loadCallback.onError(new LoadMaterialError(-1, "activity not alive"));
            }
            return;
        }

        // The loader is kept only in a local, so this source holds no state between loads.
        DrawAdLoader loader = new DrawAdLoader(activity, requestContext.pageType, listener);
        loader.loadAd();
    }

    public static class Token {}
}
