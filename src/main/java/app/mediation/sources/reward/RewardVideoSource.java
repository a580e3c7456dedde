/*
 * Loads one reward video ad and returns a full-screen reward material that can show the ad and
 * report the reward. Each load makes a new RewardVideoToken holding the material, then builds a
 * listener that reaches the material through that token. The activity check comes afterwards; if
 * it fails, load reports error -1 without starting the loader. The class has no fields, so the one
 * instance registered under two keys carries nothing from one load to the next.
 */
package app.mediation.sources.reward;

import app.sdk.core.loader.MaterialLoader;
import app.sdk.core.loader.LoadCallback;

import android.app.Activity;
import android.content.Context;

import com.meishu.sdk.core.ad.reward.RewardVideoAdListener;
import com.meishu.sdk.core.ad.reward.RewardVideoLoader;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.source.IRewardVideoMaterial;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.source.common.FullScreenRewardMaterial;
import com.xyz.sdk.e.utils.IUtils;

import java.util.Collections;

/**
 * ## 激励视频
 */
public class RewardVideoSource implements MaterialLoader<IRewardVideoMaterial> {

    @Override
    public void load(Context context, RequestContext requestContext, final LoadCallback<IRewardVideoMaterial> loadCallback) {
        // The listener reaches the material only through token.material, so each call's token ties
        // its callbacks to that call's own material.
        final RewardVideoToken token = new RewardVideoToken();

        RewardVideoAdListener listener = new RewardVideoAdListener() {
            @Override
            public void onAdLoaded(RewardVideoLoader ad) {
                // shower is set from the loaded ad before onSuccess, so the material can be shown
                // as soon as it is received.
                token.material.shower = ad::show;
                loadCallback.onSuccess(Collections.<IRewardVideoMaterial>singletonList(token.material));
            }

            @Override
            public void onAdShow() {
                token.material.notifyShow();
            }

            @Override
            public void onAdClick() {
                token.material.notifyClick();
            }

            @Override
            public void onReward() {
                // onReward exists only in this listener and passes the reward to the material as
                // its own event, apart from close.
                token.material.notifyReward();
            }

            @Override
            public void onAdClose() {
                token.material.notifyClose();
            }
        };

        Activity activity = CM.use(IActivityLifecycleObservable.class).foregroundActivity();
        if (activity == null || !CM.use(IUtils.class).isActivityAlive(activity)) {
            if (loadCallback != null) {
                loadCallback.onError(new LoadMaterialError(-1, "activity not alive"));
            }
            return;
        }

        // Unlike the interstitial and full-screen sources, this class keeps the loader only in a
        // local and holds no reference to it after load returns.
        RewardVideoLoader loader = new RewardVideoLoader(activity, requestContext.pageType, listener);
        loader.loadAd();
    }
}
