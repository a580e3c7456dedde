/*
 * Loads Kuaishou reward video ads and hands them to the mediation layer as KsRewardVideoMaterial
 * instances. load checks the slot id derived from pageType and posts a config error on the main
 * handler when it is not positive; otherwise it requests one ad. The SDK listener maps failures to
 * LoadMaterialError and sends loaded ads through buildMaterials to onSuccess.
 */
package ad.kuaishou.material;

import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.source.IRewardVideoMaterial;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.source.ks.KSLoadMaterialError;
import com.xyz.sdk.e.utils.IHandlerUtils;
import com.xyz.sdk.e.utils.IStringUtils;

import java.util.ArrayList;
import java.util.List;

import app.sdk.core.loader.LoadCallback;
import app.sdk.core.loader.MaterialLoader;

public class KsRewardVideoSource implements MaterialLoader<IRewardVideoMaterial> {

    @Override
    public void load(Context context, final RequestContext requestContext, final LoadCallback<IRewardVideoMaterial> callback) {
        // 0L is the fallback passed for pageType; a resulting slot id of 0 or less aborts before
        // any SDK call.
        long slotId = CM.use(IStringUtils.class).longValue(requestContext.pageType, 0L);
        if (slotId <= 0) {
            // The error is queued at the front of the main handler rather than reported
            // synchronously from load.
            CM.use(IHandlerUtils.class).mainHandler().postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    callback.onError(new LoadMaterialError(90001, "广告位配置错误"));
                }
            });
            return;
        }
        // Exactly one ad is requested per load, unlike the feed loader, which takes the count from
        // showSource.
        KsScene scene = new KsScene.Builder(slotId).adNum(1)
                .build();
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                // The SDK's code and message become the outer error's fields and a
                // KSLoadMaterialError cause.
                KSLoadMaterialError error = new KSLoadMaterialError(code, msg);
                LoadMaterialError mErr = new LoadMaterialError(code, msg, error);
                callback.onError(mErr);
            }

            // Ignored; materials come only from onRewardVideoAdLoad.
            @Override
            public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> list) {


            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {

                List<IRewardVideoMaterial> nativeMaterials = buildMaterials(requestContext, list);
                callback.onSuccess(nativeMaterials);
            }
        });
    }

    /**
     * Null or empty input yields null, which reaches onSuccess as it is; otherwise each ad becomes
     * one KsRewardVideoMaterial.
     */
    private List<IRewardVideoMaterial> buildMaterials(RequestContext requestContext, List<KsRewardVideoAd> list) {
        if (list == null || list.isEmpty()) {
            return null;
        } else {
            List<IRewardVideoMaterial> materials = new ArrayList<>(list.size());
            for (KsRewardVideoAd ksRewardVideoAd : list) {
                materials.add(new KsRewardVideoMaterial(ksRewardVideoAd));
            }
            return materials;
        }
    }


}
