/*
 * Loads a Tanx rewarded video after moving to the main thread and checking the top activity. The
 * slot carries only pageType as the pid. Success is reported on onRewardVideoCached rather than
 * onLoaded, which is left empty. At that point the material gets a shower that calls the ad's
 * show. Show, click, reward and close events then notify the same FullScreenRewardMaterial. The
 * loader is typed MaterialLoader<Object>, and the registry casts it to a raw type to register it.
 */
package adapter.tanx;

import android.app.Activity;
import android.content.Context;

import com.alimm.tanx.core.request.TanxAdSlot;
import com.alimm.tanx.core.request.TanxError;
import com.alimm.tanx.ui.TanxSdk;
import com.alimm.tanx.ui.ad.express.reward.ITanxRewardVideoExpressAd;
import com.alimm.tanx.ui.ad.loader.ITanxAdLoader;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IHandlerUtils;
import com.xyz.sdk.e.utils.IUtils;

import app.sdk.core.loader.LoadCallback;
import app.sdk.core.loader.MaterialLoader;

import com.xyz.sdk.e.source.common.FullScreenRewardMaterial;

import java.util.Collections;
import java.util.List;

/**
 * 来自于激励广告
 */
public class TanxRewardVideoSource implements MaterialLoader<Object> {
    @Override
    public void load(final Context context, final RequestContext requestContext, final LoadCallback<Object> callback) {
        // The activity lookup and the SDK calls run on the main looper, ahead of other queued
        // messages.
        CM.use(IHandlerUtils.class).mainHandler().postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                // The activity is only checked. The loader itself is created from the context
                // passed to load.
                Activity activity = CM.use(IActivityLifecycleObservable.class).topActivity();
                if (activity != null && CM.use(IUtils.class).isActivityAlive(activity)) {
                    TanxAdSlot slot = new TanxAdSlot.Builder()
                            //pid可以从广告位获得
                            .pid(requestContext.pageType).build();
                    //通过TanxSdk.getSDKManager().createAdLoader方法来创建ITanxAdLoader
                    ITanxAdLoader adLoader = TanxSdk.getSDKManager().createAdLoader(context);
                    // The material is created before the request, so every listener callback
                    // updates the same object that is delivered.
                    final FullScreenRewardMaterial material = new FullScreenRewardMaterial();
                    adLoader.loadRewardVideoAd(slot, new ITanxAdLoader.OnRewardAdLoadListener<ITanxRewardVideoExpressAd>() {

                        // Nothing is delivered here. The caller is told of success only once the
                        // video is cached.
                        @Override
                        public void onLoaded(List<ITanxRewardVideoExpressAd> ads) {

                        }

                        // Delivered once the video is cached, so it can play at once.
                        @Override
                        public void onRewardVideoCached(ITanxRewardVideoExpressAd iTanxRewardVideoExpressAd) {
                            // The shower is bound to this ad's show method, so showing the
                            // material plays the cached video.
                            material.shower = iTanxRewardVideoExpressAd::show;
                            callback.onSuccess(Collections.<Object>singletonList(material));
                        }

                        @Override
                        public void onError(TanxError tanxError) {
                            // The TanxError details are discarded.
                            callback.onError(new LoadMaterialError(-1, "tanx error"));
                        }

                        @Override
                        public void onTimeOut() {
                            callback.onError(new LoadMaterialError(-1, "tanx timeout"));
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
                            // The reward event reaches the material separately from close, so the
                            // reward is reported even if the ad is never closed.
                            material.notifyReward();
                        }

                        @Override
                        public void onAdClose() {
                            material.notifyClose();
                        }
                    }, 3000L);

                } else {
                    // With a null callback, the dead-activity case is silently dropped.
                    if (callback != null) {
                        callback.onError(new LoadMaterialError(-1, "activity not alive"));
                    }
                }
            }
        });
    }
}
