/*
 * Loads self-rendered interstitials through the SDK's native-ad API. load turns the request's page
 * type into a slot id, asks the SDK's load manager for native ads, wraps each one in a Material
 * and hands the ones that can be shown to the LoadCallback. Configuration errors and SDK errors
 * both reach that callback's onError.
 */
package ad.kuaishou.material;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.source.ISRInterstitialMaterial;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.source.ks.KSLoadMaterialError;
import com.xyz.sdk.e.utils.IHandlerUtils;
import com.xyz.sdk.e.utils.IStringUtils;

import java.util.ArrayList;
import java.util.List;

import app.sdk.core.loader.LoadCallback;
import app.sdk.core.loader.MaterialLoader;

/**
 * Self-rendered Kuaishou interstitials: native ads the app lays out as an interstitial.
 */
public class KsSelfRenderInterstitialSource implements MaterialLoader<ISRInterstitialMaterial> {

    /** A native ad material served as a self-rendered interstitial. */
    public static class Material extends NativeAdMaterial implements ISRInterstitialMaterial {
        /**
         * adType and clickType come from the request's createViewDownloadType and reportToken, as
         * passed in onNativeAdLoad.
         */
        public Material(KsNativeAd nativeAd, String adType, String clickType) {
            super(nativeAd, adType, clickType);
        }
    }

    @Override
    public void load(Context context, final RequestContext requestContext, final LoadCallback<ISRInterstitialMaterial> callback) {
        // pageType holds the slot id as text. A value that cannot be parsed becomes 0 and fails
        // the check below.
        long slotId = CM.use(IStringUtils.class).longValue(requestContext.pageType, 0L);
        if (slotId <= 0) {
            // The error is posted to the front of the main queue, so onError runs after load has
            // returned and not inside it.
            CM.use(IHandlerUtils.class).mainHandler().postAtFrontOfQueue(
                    () -> callback.onError(new LoadMaterialError(90001, "广告位配置错误")));
            return;
        }
        // showSource is used as the number of ads to request.
        KsScene scene = new KsScene.Builder(slotId).adNum(requestContext.showSource).build();
        KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
            @Override
            public void onError(int code, String msg) {
                // The SDK error is also wrapped in a KSLoadMaterialError that keeps its code and
                // message.
                callback.onError(new LoadMaterialError(code, msg, new KSLoadMaterialError(code, msg)));
            }

            @Override
            public void onNativeAdLoad(List<KsNativeAd> list) {
                List<ISRInterstitialMaterial> materials = new ArrayList<>();
                for (KsNativeAd ad : list) {
                    Material material = new Material(ad, requestContext.createViewDownloadType, requestContext.reportToken);
                    // Ads of material type -1 are dropped. If every ad is dropped, onSuccess still
                    // gets the empty list.
                    if (material.getMaterialType() != -1) {
                        materials.add(material);
                    }
                }
                callback.onSuccess(materials);
            }
        });
    }
}
