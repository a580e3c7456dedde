/*
 * Loads one Klevin rewarded video for a mediation request and returns it as a single reward
 * material. It first parses the slot id from pageType and fails early with error 90001 on the main
 * thread when the id is not positive. Otherwise it requests one ad and maps the SDK listener's
 * success or error onto the callback.
 */
package app.ads.klevin;

import app.sdk.core.loader.LoadCallback;
import app.sdk.core.loader.MaterialLoader;

import android.content.Context;

import com.tencent.klevin.ads.ad.RewardAd;
import com.tencent.klevin.ads.ad.RewardAdRequest;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.source.IRewardVideoMaterial;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IHandlerUtils;
import com.xyz.sdk.e.utils.IStringUtils;
import java.util.Collections;

public class KlevinRewardSource implements MaterialLoader<IRewardVideoMaterial> {

    @Override
    public void load(Context context, final RequestContext requestContext, final LoadCallback<IRewardVideoMaterial> callback) {

        final long posId = CM.use(IStringUtils.class).longValue(requestContext.pageType, 0L);
        // For example, a parsed id of 0 stops here and the SDK is never called.
        if (posId <= 0) {
            // The error is delivered asynchronously at the front of the main queue, so the
            // callback never fires inside load, matching how SDK results arrive.
            CM.use(IHandlerUtils.class).mainHandler().postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    callback.onError(new LoadMaterialError(90001, "广告位配置错误"));
                }
            });
            return;
        }
        RewardAdRequest.Builder builder = new RewardAdRequest.Builder();
        builder.setPosId(posId).setAdCount(1);
        RewardAd.load(builder.build(), new RewardAd.RewardAdLoadListener() {
            @Override
            public void onAdLoaded(RewardAd ad) {
                // The single RewardAd is wrapped in KlevinRewardMaterial, and the list holds only
                // that one material.
                callback.onSuccess(Collections.<IRewardVideoMaterial>singletonList(new KlevinRewardMaterial(ad)));
            }

            @Override
            public void onAdLoadError(int code, String msg) {
                callback.onError(new LoadMaterialError(code, msg));
            }
        });
    }


}
