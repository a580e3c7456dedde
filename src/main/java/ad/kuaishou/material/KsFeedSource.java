/*
 * Loads Kuaishou native feed ads for the mediation layer and wraps each one as an
 * IEmbeddedMaterial. load turns the request's pageType into a slot id and rejects ids that are not
 * positive by posting an error to the main handler. Otherwise it asks the Kuaishou load manager
 * for ads, and the SDK listener either wraps the error code or passes the ad list through
 * buildMaterials before calling onSuccess.
 */
package ad.kuaishou.material;

import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.source.IEmbeddedMaterial;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.source.ks.KSLoadMaterialError;
import com.xyz.sdk.e.utils.IHandlerUtils;
import com.xyz.sdk.e.utils.IStringUtils;

import java.util.ArrayList;
import java.util.List;

import app.sdk.core.loader.LoadCallback;
import app.sdk.core.loader.MaterialLoader;

public class KsFeedSource implements MaterialLoader<IEmbeddedMaterial> {

    @Override
    public void load(Context context, final RequestContext requestContext, final LoadCallback<IEmbeddedMaterial> callback) {
        // pageType carries the slot id; 0L is passed as the fallback value, and any result of 0 or
        // less is treated as a misconfigured slot.
        long slotId = CM.use(IStringUtils.class).longValue(requestContext.pageType, 0L);
        if (slotId <= 0) {
            // The error is posted to the main handler ahead of queued messages instead of being
            // raised inside load, and the early return keeps the SDK from being called with a bad
            // slot.
            CM.use(IHandlerUtils.class).mainHandler().postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    callback.onError(new LoadMaterialError(90001, "广告位配置错误"));
                }
            });
            return;
        }
        // The number of ads requested is taken from requestContext.showSource.
        KsScene scene = new KsScene.Builder(slotId)
                .adNum(requestContext.showSource)
                .build();
        KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
            @Override
            public void onError(int code, String msg) {
                // The SDK's code and message are kept both as the outer error's fields and inside
                // a wrapped KSLoadMaterialError cause.
                KSLoadMaterialError error = new KSLoadMaterialError(code, msg);
                LoadMaterialError mErr = new LoadMaterialError(code, msg, error);
                callback.onError(mErr);
            }

            @Override
            public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
                // A null or empty SDK list reaches onSuccess as null, not as an empty list.
                List<IEmbeddedMaterial> nativeMaterials = buildMaterials(requestContext, list);
                callback.onSuccess(nativeMaterials);
            }
        });
    }

    /**
     * Returns null for null or empty input; otherwise builds one NativeAdMaterial per ad from the
     * request's createViewDownloadType and reportToken and keeps only those whose
     * getMaterialType() is not -1. For example, two ads that both report -1 give an empty list,
     * and that empty list is still passed to onSuccess.
     */
    private List<IEmbeddedMaterial> buildMaterials(RequestContext requestContext, List<KsNativeAd> list) {
        if (list == null || list.isEmpty()) {
            return null;
        } else {
            List<IEmbeddedMaterial> materials = new ArrayList<>(list.size());
            for (KsNativeAd nativeAd : list) {
                IEmbeddedMaterial nativeMaterial = new NativeAdMaterial(nativeAd, requestContext.createViewDownloadType, requestContext.reportToken);
                // skip ads whose material type could not be determined
                if (nativeMaterial.getMaterialType()!=-1) {
                    materials.add(nativeMaterial);
                }
            }
            return materials;
        }
    }


}
