/*
 * Loads Kuaishou full-screen video ads and hands them to the mediation layer as
 * KsFullScreenVideoMaterial instances. load reads the slot id from pageType and posts a config
 * error to the main handler when it is not positive; otherwise it requests ads with default scene
 * settings. Results arrive through the SDK listener, which maps errors to LoadMaterialError and
 * sends successful loads through buildMaterials to onSuccess.
 */
package ad.kuaishou.material;

import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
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

public class KsFullScreenVideoSource implements MaterialLoader<IInterstitialMaterial> {

    @Override
    public void load(Context context, final RequestContext requestContext, final LoadCallback<IInterstitialMaterial> callback) {
        // If pageType yields 0 or less (0L is the fallback), the request stops before the SDK is
        // involved.
        long slotId = CM.use(IStringUtils.class).longValue(requestContext.pageType, 0L);
        if (slotId <= 0) {
            // Posted at the front of the main queue, so the error reaches the callback on the main
            // thread rather than from inside load.
            CM.use(IHandlerUtils.class).mainHandler().postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    callback.onError(new LoadMaterialError(90001, "广告位配置错误"));
                }
            });
            return;
        }
        // No ad count is set here, unlike the feed and reward loaders.
        KsScene scene = new KsScene.Builder(slotId)
                .build();
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                // The raw SDK code and message are kept as the error's own fields and inside a
                // KSLoadMaterialError cause.
                KSLoadMaterialError error = new KSLoadMaterialError(code, msg);
                LoadMaterialError mErr = new LoadMaterialError(code, msg, error);
                callback.onError(mErr);
            }

            // This result callback does nothing; materials are delivered only from
            // onFullScreenVideoAdLoad.
            @Override
            public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {

            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                List<IInterstitialMaterial> nativeMaterials = buildMaterials(requestContext, list);
                callback.onSuccess(nativeMaterials);
            }
        });
    }

    /**
     * Null or empty input gives null, which onSuccess then receives; otherwise every ad is wrapped
     * with no filtering. Because each constructor call checks the static registration flag, the
     * first material built registers the shared lifecycle callback.
     */
    private List<IInterstitialMaterial> buildMaterials(RequestContext requestContext, List<KsFullScreenVideoAd> list) {
        if (list == null || list.isEmpty()) {
            return null;
        } else {
            List<IInterstitialMaterial> materials = new ArrayList<>(list.size());
            for (KsFullScreenVideoAd ad : list) {
                materials.add(new KsFullScreenVideoMaterial(ad));
            }
            return materials;
        }
    }

}
