/*
 * Loads draw-style video ads for one placement and hands them to the caller as DrawAdMaterial
 * objects. The placement id comes from the request's pageType; a bad id is reported through the
 * callback without calling the SDK. SDK errors are wrapped twice so the original code and message
 * are kept, and loaded ads are wrapped one by one. The callback always gets exactly one of onError
 * or onSuccess per load call.
 */
package ad.kuaishou.material;

import app.sdk.core.loader.LoadCallback;
import app.sdk.core.loader.MaterialLoader;

import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.source.ks.KSLoadMaterialError;
import com.xyz.sdk.e.utils.IHandlerUtils;
import com.xyz.sdk.e.utils.IStringUtils;

import java.util.ArrayList;
import java.util.List;

public class DrawAdLoader2 implements MaterialLoader<DrawAdMaterial> {

    @Override
    public void load(Context context, final RequestContext requestContext, final LoadCallback<DrawAdMaterial> callback) {
        String pageType = requestContext.pageType;
        IStringUtils stringUtils = CM.use(IStringUtils.class);
        // The pageType string is turned into a numeric placement id, with 0 as the default value
        // given.
        long posId = stringUtils.longValue(pageType, 0L);
        // A result of zero or below is refused before any SDK request is built.
        if (posId <= 0) {
            IHandlerUtils handlerUtils = CM.use(IHandlerUtils.class);
            // The error is posted to the main handler at the front of its queue instead of being
            // raised inside load, so onError runs on the main thread ahead of other pending
            // messages.
            handlerUtils.mainHandler().postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    LoadMaterialError error = new LoadMaterialError(90001, "广告位配置错误");
                    callback.onError(error);
                }
            });
            return;
        }
        KsScene scene = new KsScene.Builder(posId)
                .adNum(requestContext.showSource)
                .build();
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        loadManager.loadDrawAd(scene, new KsLoadManager.DrawAdListener() {
            @Override
            public void onError(int code, String msg) {
                KSLoadMaterialError ksError = new KSLoadMaterialError(code, msg);
                // The SDK code and message are kept both on the outer error and in the nested
                // SDK-specific error.
                LoadMaterialError error = new LoadMaterialError(code, msg, ksError);
                callback.onError(error);
            }

            @Override
            public void onDrawAdLoad(@Nullable List<KsDrawAd> ads) {
                List<DrawAdMaterial> list = buildMaterials(requestContext, ads);
                // onSuccess can receive null when the SDK delivers no ads; callers must handle
                // that as well as a list.
                callback.onSuccess(list);
            }
        });
    }

    private List<DrawAdMaterial> buildMaterials(RequestContext context, List<KsDrawAd> ads) {
        if (ads == null || ads.isEmpty()) {
            // Null and empty SDK results both yield null, not an empty list.
            return null;
        }
        List<DrawAdMaterial> list = new ArrayList<DrawAdMaterial>(ads.size());
        for (KsDrawAd ad : ads) {
            DrawAdMaterial material = new DrawAdMaterial(ad);
            // DrawAdMaterial reports type 7 for every instance, so this check keeps each ad the
            // SDK returned.
            if (material.getMaterialType() != -1) {
                list.add(material);
            }
        }
        return list;
    }
}
