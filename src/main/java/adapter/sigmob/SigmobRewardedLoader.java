/*
 * Loads Sigmob rewarded video ads for the mediation layer and returns each one as a one-element
 * list through a LoadCallback. load moves to the main thread and takes the top activity, and it
 * fails with "activity not alive" when no live activity exists. Preload requests go to bidLoad and
 * all others go to loadRewardVideo. bidLoad takes one of two paths. When a bid is already held, it
 * loads a bidding ad with the held token. Otherwise it only asks SigmobNotifier for a bid and
 * returns a material built from the bid info. Each SDK load path creates one Holder that its
 * listener shares, so play, click and close events reach the material set on load success.
 */
package adapter.sigmob;

import android.app.Activity;
import android.content.Context;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.bidding.WindBiddingRewardedAd;
import com.sigmob.windad.rewardedVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardInfo;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IHandlerUtils;
import com.xyz.sdk.e.utils.IUtils;

import app.sdk.core.loader.LoadCallback;
import app.sdk.core.loader.MaterialLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 激励广告
 */
public class SigmobRewardedLoader implements MaterialLoader<SigmobRewardVideoMaterial> {
    @Override
    public void load(final Context context, final RequestContext requestContext, final LoadCallback<SigmobRewardVideoMaterial> callback) {
        // All work is posted ahead of other queued main-thread messages, so load returns at once
        // and the activity lookup and SDK calls happen on the main looper.
        CM.use(IHandlerUtils.class).mainHandler().postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                Activity activity = CM.use(IActivityLifecycleObservable.class).topActivity();
                // The activity must be non-null and still alive, because the SDK ad object is
                // built on it.
                if (activity != null && CM.use(IUtils.class).isActivityAlive(activity)) {
                    if (requestContext.isPreload) {
                        bidLoad(activity, requestContext, callback);
                    } else {
                        loadRewardVideo(activity, requestContext, callback);
                    }
                } else if (callback != null) {
                    callback.onError(new LoadMaterialError(-1, "activity not alive"));
                }
            }
        });
    }

    /**
     * 新api bid中带有竞价逻辑
     *
     * @param activity       activity
     * @param requestContext 请求配置信息
     * @param callback       结果回调
     */

    private void bidLoad(Activity activity, RequestContext requestContext, final LoadCallback<SigmobRewardVideoMaterial> callback) {
        // When isBidding is true, requestTracker already carries a bid token. When it is false, a
        // bid must be fetched first.
        if (requestContext.isBidding) {
            Map<String, String> options = new HashMap<>();
            // The options map is passed empty.
            WindRewardAdRequest windRewardedVideoAdRequest = new WindRewardAdRequest(requestContext.pageType, requestContext.placementId, options);
            // This is the same object whose bidToken is passed to loadAd, so the material and the
            // load share one bid.
            final SigmobBidInfo bidInfo = requestContext.requestTracker;
            final WindBiddingRewardedAd windRewardedVideoAd = new WindBiddingRewardedAd(activity, windRewardedVideoAdRequest);
            // The Holder gives the anonymous listener a final reference whose material is filled
            // in later, at load success.
            final Holder holder = new Holder();
            windRewardedVideoAd.setWindRewardedVideoAdListener(new WindRewardedVideoAdListener() {

                @Override
                public void onVideoAdLoadSuccess(String placementId) {
                    // The material keeps both the bid info and the bidding ad object, so it can
                    // later show the ad it won.
                    SigmobBidRewardVideo material = new SigmobBidRewardVideo(bidInfo);
                    material.biddingAd = windRewardedVideoAd;
                    holder.material = material;
                    List<SigmobRewardVideoMaterial> result = new ArrayList<>();
                    result.add(material);
                    callback.onSuccess(result);
                }

                // Preload callbacks are ignored. Only load success and load error are reported to
                // the caller.
                @Override
                public void onVideoAdPreLoadSuccess(String placementId) {}

                @Override
                public void onVideoAdPreLoadFail(String placementId) {}

                @Override
                public void onVideoAdLoadError(WindAdError windAdError, String placementId) {
                    // A null SDK error is reported as "empty ads"; otherwise the SDK message is
                    // passed on.
                    LoadMaterialError loadMaterialError = new LoadMaterialError(-1, windAdError == null ? "empty ads" : windAdError.getMessage());
                    callback.onError(loadMaterialError);
                }

                @Override
                public void onVideoAdPlayStart(String placementId) {
                    // Play, click and close events go to the material stored in holder at load
                    // success.
                    holder.material.onPlayStart();
                }

                @Override
                public void onVideoAdPlayEnd(String placementId) {
                    holder.material.onPlayEnd();
                }

                @Override
                public void onVideoAdClicked(String placementId) {
                    holder.material.onClicked();
                }

                @Override
                public void onVideoAdClosed(WindRewardInfo windRewardInfo, String placementId) {
                    holder.material.onClosed();
                }

                @Override
                public void onVideoAdPlayError(WindAdError windAdError, String placementId) {
                    holder.material.onPlayError(windAdError == null ? "play error" : windAdError.getMessage());
                }
            });
            // The load uses the token from the bid already held.
            windRewardedVideoAd.loadAd(requestContext.requestTracker.bidToken);

        } else {
            // On the non-bidding preload path, only a bid is requested here and no ad object is
            // created.
            SigmobNotifier.requestBid(activity, requestContext, new SigmobBidInfo.BidCallback() {
                @Override
                public void onBidResult(SigmobBidInfo sigmobBidInfo) {
                    // A null bid result counts as a failed bid and ends the load with an error.
                    if (sigmobBidInfo == null) {
                        LoadMaterialError loadMaterialError = new LoadMaterialError(-1, "bid price is fail");
                        callback.onError(loadMaterialError);
                    } else {
                        // This material is built from the bid info alone, with no SDK ad attached
                        // at this point.
                        SigmobBidRewardVideo sigmobBidRewardVideo = new SigmobBidRewardVideo(sigmobBidInfo);
                        List<SigmobRewardVideoMaterial> result = new ArrayList<>();
                        result.add(sigmobBidRewardVideo);
                        callback.onSuccess(result);
                    }
                }
            });
        }
    }

    /** The material of the ad, for the SDK listener's play events. */
    public static class Holder {
        /**
         * Written once, in onVideoAdLoadSuccess, and read by every later event callback of the
         * same ad.
         */
        public SigmobRewardVideoMaterial material;
    }

    /**
     * Loads a rewarded video without bidding, using a plain WindRewardedVideoAd built on the given
     * activity.
     */
    private void loadRewardVideo(final Activity activity, RequestContext requestContext, final LoadCallback<SigmobRewardVideoMaterial> callback) {
        Map<String, String> options = new HashMap<>();
        WindRewardAdRequest request = new WindRewardAdRequest(requestContext.pageType, requestContext.placementId, options);
        final WindRewardedVideoAd windRewardedVideoAd = new WindRewardedVideoAd(activity, request);
        final Holder holder = new Holder();
        windRewardedVideoAd.setWindRewardedVideoAdListener(new WindRewardedVideoAdListener() {
            @Override
            public void onVideoAdLoadSuccess(String placementId) {
                // The activity is checked again because the load completes asynchronously, and the
                // activity may have finished in the meantime.
                if (CM.use(IUtils.class).isActivityAlive(activity)) {
                    List<SigmobRewardVideoMaterial> result = new ArrayList<>();
                    // The holder is filled before onSuccess, so events that follow the caller's
                    // show find the material.
                    holder.material = new SigmobRewardVideoMaterial(windRewardedVideoAd);
                    result.add(holder.material);
                    callback.onSuccess(result);
                } else {
                    callback.onError(new LoadMaterialError(-1, "activity not alive"));
                }
            }

            @Override
            public void onVideoAdPreLoadSuccess(String placementId) {

            }

            @Override
            public void onVideoAdPreLoadFail(String placementId) {

            }

            @Override
            public void onVideoAdLoadError(WindAdError error, String placementId) {
                // A null error is reported as "empty ads".
                LoadMaterialError loadMaterialError = new LoadMaterialError(-1, error == null ? "empty ads" : error.getMessage());
                callback.onError(loadMaterialError);
            }

            @Override
            public void onVideoAdPlayStart(String placementId) {
                holder.material.onPlayStart();
            }

            @Override
            public void onVideoAdPlayEnd(String placementId) {
                holder.material.onPlayEnd();
            }

            @Override
            public void onVideoAdClicked(String placementId) {
                holder.material.onClicked();
            }

            @Override
            public void onVideoAdClosed(WindRewardInfo windRewardInfo, String placementId) {
                holder.material.onClosed();
            }

            @Override
            public void onVideoAdPlayError(WindAdError error, String placementId) {
                // A null play error becomes the message "play error".
                holder.material.onPlayError(error == null ? "play error" : error.getMessage());
            }
        });
        // The load runs without a bid token, unlike the bidding path.
        windRewardedVideoAd.loadAd();//加载广告
    }

}
