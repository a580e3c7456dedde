/*
 * Loads a Funeng reward-video ad without showing it and returns a FullScreenRewardMaterial whose
 * show action calls the SDK ad's show. load posts to the front of the main-thread queue, and the
 * Runnable calls static loadFromMain, which calls the private loadAd. loadAd does the activity and
 * once-per-placement checks, claims the placement ID and starts loadOnly. The SDK listener then
 * reports load success, show, click, reward and close to the material.
 */
package adapter.funeng.reward;

import adapter.funeng.FunengRegistry;
import app.sdk.core.loader.LoadCallback;
import app.sdk.core.loader.MaterialLoader;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.fn.sdk.api.reward.FnRewardAd;
import com.fn.sdk.api.reward.FnRewardAdListener;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IHandlerUtils;
import com.xyz.sdk.e.utils.IUtils;
import com.xyz.sdk.e.source.common.FullScreenRewardMaterial;

import java.util.Collections;

public class FunengRewardSource implements MaterialLoader<Object> {

    @Override
    public void load(final Context context,
                     final RequestContext requestContext,
                     final LoadCallback<Object> callback) {
        Handler mainHandler = CM.use(IHandlerUtils.class).mainHandler();
        mainHandler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                loadFromMain(FunengRewardSource.this, context, requestContext, callback);
            }
        });

    }

    /**
     * Groups the SDK ad and callback for one load; each accepted request gets a new holder.
     */
    public static class RewardHolder {
        public FnRewardAd ad;
        public LoadCallback<Object> callback;
    }

    /**
     * Static bridge from the posted Runnable to the instance's private loadAd; it adds no logic of
     * its own.
     */
    public static void loadFromMain(
            final FunengRewardSource iSource,
            final Context context,
            final RequestContext requestContext,
            final LoadCallback<Object> callback) {
        iSource.loadAd(context, requestContext, callback);
    }

    private void loadAd(final Context context,
                        final RequestContext requestContext,
                        final LoadCallback<Object> callback) {
        String placementId = requestContext.pageType;
        Activity activity = CM.use(IActivityLifecycleObservable.class).topActivity();
        // each placement is requested only once
        if (activity == null || !CM.use(IUtils.class).isActivityAlive(activity)
                || FunengRegistry.isPlacementLoaded(placementId)) {
            // The same code -1 and message are reported whether the activity is gone or the
            // placement ID was already used.
            if (callback != null) {
                callback.onError(new LoadMaterialError(-1, "activity not alive"));
            }
            return;
        }
        // Claimed before loading, so the ID stays used even if loadOnly never reports success.
        FunengRegistry.markPlacementLoaded(placementId);
        RewardHolder holder = new RewardHolder();
        holder.callback = callback;
        holder.ad = new FnRewardAd();
        final FullScreenRewardMaterial material = new FullScreenRewardMaterial();
        // The method reference is bound to this FnRewardAd, so showing the material later shows
        // exactly the ad loaded below.
        material.shower = holder.ad::show;

        // loadOnly fetches without displaying; display happens only through the material's shower.
        holder.ad.loadOnly(activity, requestContext.pageType,
                new FnRewardAdListener() {
                    @Override
                    public void onAdLoaded(FnRewardAd ad) {
                        callback.onSuccess(Collections.<Object>singletonList(material));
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
                    public void onReward() {
                        // This callback is the only place notifyReward is called.
                        material.notifyReward();
                    }

                    @Override
                    public void onAdClose() {
                        material.notifyClose();
                    }
                });
    }
}
