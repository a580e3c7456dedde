/*
 * Loads native feed ads through WindNativeUnifiedAd and wraps each returned ad in a
 * SigmobFeedMaterial. The work is posted to the front of the main handler's queue, so the SDK
 * object is built and loaded on the main thread ahead of already queued messages. The SDK's load
 * listener then hands either the material list or a LoadMaterialError to the callback.
 */
package adapter.sigmob;

import android.content.Context;

import app.sdk.core.loader.LoadCallback;
import app.sdk.core.loader.MaterialLoader;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.natives.WindNativeAdData;
import com.sigmob.windad.natives.WindNativeAdRequest;
import com.sigmob.windad.natives.WindNativeUnifiedAd;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IHandlerUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SigmobFeedLoader implements MaterialLoader<Object> {

    @Override
    public void load(final Context context, final RequestContext requestContext, final LoadCallback<Object> callback) {
        IHandlerUtils handlerUtils = CM.use(IHandlerUtils.class);
        handlerUtils.mainHandler().postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                Map<String, String> options = new HashMap<>();
                // The request is built from the context's pageType and placementId with an empty
                // options map.
                final WindNativeUnifiedAd windNativeUnifiedAd = new WindNativeUnifiedAd(context, new WindNativeAdRequest(requestContext.pageType,
                        requestContext.placementId, 1, options));
                windNativeUnifiedAd.loadAd(new WindNativeUnifiedAd.NativeAdLoadListener() {
                    @Override
                    public void onAdLoadSuccess() {
                        List<Object> materials = new ArrayList<>();
                        // Every ad in the returned list becomes one material, in the SDK's order;
                        // an empty list still reports success with no materials.
                        for (WindNativeAdData data : windNativeUnifiedAd.getNativeAdList()) {
                            materials.add(new SigmobFeedMaterial(data));
                        }
                        if (callback != null)
                            callback.onSuccess(materials);
                    }

                    @Override
                    public void onAdLoadError(WindAdError windAdError, String s) {
                        if (callback != null)
                            callback.onError(new LoadMaterialError(windAdError.getErrorCode(), windAdError.getMessage()));
                    }
                });
            }
        });
    }

}
