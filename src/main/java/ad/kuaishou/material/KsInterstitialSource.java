/*
 * Loads Kuaishou interstitial ads and hands them to the mediation layer as KsInterstitialMaterial
 * instances. load validates the slot id taken from pageType and posts a config error on the main
 * handler when it is not positive; otherwise it calls loadInterstitialAd. The SDK listener maps
 * failures to LoadMaterialError and passes loaded ads through buildMaterials to onSuccess.
 */
package ad.kuaishou.material;

import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.source.IInterstitialMaterial;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.source.ks.KSLoadMaterialError;
import com.xyz.sdk.e.utils.IHandlerUtils;
import com.xyz.sdk.e.utils.IStringUtils;

import java.util.ArrayList;
import java.util.List;

import app.sdk.core.loader.LoadCallback;
import app.sdk.core.loader.MaterialLoader;

public class KsInterstitialSource implements MaterialLoader<IInterstitialMaterial> {

    @Override
    public void load(Context context, final RequestContext requestContext, final LoadCallback<IInterstitialMaterial> callback) {
        // pageType holds the slot id; with 0L as the fallback, anything that resolves to 0 or less
        // counts as misconfigured.
        long slotId = CM.use(IStringUtils.class).longValue(requestContext.pageType, 0L);
        if (slotId <= 0) {
            // Error delivery is deferred to the main thread's looper and placed ahead of queued
            // work, instead of calling back from within load.
            CM.use(IHandlerUtils.class).mainHandler().postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    callback.onError(new LoadMaterialError(90001, "广告位配置错误"));
                }
            });
            return;
        }
        KsScene scene = new KsScene.Builder(slotId)
                .build();
        KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int code, String msg) {
                // Keeps the SDK's code and message on the outer error and inside a
                // KSLoadMaterialError cause.
                KSLoadMaterialError error = new KSLoadMaterialError(code, msg);
                LoadMaterialError mErr = new LoadMaterialError(code, msg, error);
                callback.onError(mErr);
            }

            // The request-result count is ignored; only onInterstitialAdLoad delivers materials.
            @Override
            public void onRequestResult(int i) {

            }

            @Override
            public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list) {
                List<IInterstitialMaterial> nativeMaterials = buildMaterials(requestContext, list);
                callback.onSuccess(nativeMaterials);
            }
        });
    }

    /**
     * Returns null for null or empty input, so onSuccess may receive null; otherwise wraps every
     * ad as one material per ad, in SDK order.
     */
    private List<IInterstitialMaterial> buildMaterials(RequestContext requestContext, List<KsInterstitialAd> list) {
        if (list == null || list.isEmpty()) {
            return null;
        } else {
            List<IInterstitialMaterial> materials = new ArrayList<>(list.size());
            for (KsInterstitialAd ad : list) {
                materials.add(new KsInterstitialMaterial(ad));
            }
            return materials;
        }
    }

}
