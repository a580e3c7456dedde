package app.mintegral;

import app.sdk.core.loader.LoadCallback;
import app.sdk.core.loader.MaterialLoader;

import android.app.Activity;
import android.content.Context;

import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.out.MBBidRewardVideoHandler;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.RewardVideoListener;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IHandlerUtils;
import com.xyz.sdk.e.utils.IUtils;

/**
 * Reward video loader. Handlers are built on the current top activity rather than the passed
 * context. A preload either runs a bid or loads from an existing bid token, while plain loads use
 * the non-bid handler. Success reports a null material plus a RewardVideoTag.
 */
public class MintegralRewardVideoSource implements MaterialLoader<Object> {

    public static void startBidLoad(MintegralRewardVideoSource source, Activity activity, Context context, RequestContext requestContext, LoadCallback callback) {
        source.loadBid(activity, context, requestContext, callback);
    }

    public static void startLoad(MintegralRewardVideoSource source, Activity activity, Context context, RequestContext requestContext, LoadCallback callback) {
        source.loadNormal(activity, context, requestContext, callback);
    }

    private void loadBid(Activity activity, Context context, RequestContext requestContext, final LoadCallback<Object> callback) {
        // bidResponse must be non-null whenever isBidding is set.
        if (requestContext.isBidding) {
            //bid request
            MBBidRewardVideoHandler mbBidRewardVideoHandler = new MBBidRewardVideoHandler(activity, requestContext.placementId, requestContext.pageType);
            final RewardVideoTag rewardVideoTag = new RewardVideoTag();
            RewardVideoListener rewardVideoListener = new RewardVideoListener() {
                // Success fires on onLoadSuccess, and onVideoLoadSuccess is ignored. Only
                // onVideoLoadFail reports an error, always with code -1.
                @Override
                public void onLoadSuccess(String unitId) {
                    if (callback != null) {
                        callback.onSuccess(null, rewardVideoTag);
                    }
                }

                @Override
                public void onVideoLoadSuccess(String unitId) {

                }

                @Override
                public void onVideoLoadFail(String errorMsg) {
                    if (callback != null) {
                        callback.onError(new LoadMaterialError(-1, errorMsg));
                    }
                }

                // Show, click and completion events are not forwarded, and the reward values
                // passed to onAdClose are dropped.
                @Override
                public void onAdShow() {

                }

                @Override
                public void onAdClose(boolean isCompleteView, String rewardName, float rewardAmount) {

                }

                @Override
                public void onShowFail(String errorMsg) {

                }

                @Override
                public void onVideoAdClicked(String unitId) {

                }

                @Override
                public void onVideoComplete(String unitId) {

                }
            };
            mbBidRewardVideoHandler.setRewardVideoListener(rewardVideoListener);
            mbBidRewardVideoHandler.loadFromBid(requestContext.bidResponse.getBidToken());
        } else {
            // Bid only: success returns the BidResponsed with no material.
            BidManager bidManager = new BidManager(requestContext.placementId, requestContext.pageType);
            bidManager.setBidListener(new BidListennning() {
                @Override
                public void onFailed(String errorMsg) {
                    if (callback != null) {
                        callback.onError(new LoadMaterialError(-1, errorMsg));
                    }
                }

                @Override
                public void onSuccessed(BidResponsed bidResponsed) {
                    if (callback != null) {
                        callback.onSuccess(null, bidResponsed);
                    }
                }
            });
            bidManager.bid();
        }
    }

    @Override
    public void load(final Context context, final RequestContext requestContext, final LoadCallback<Object> callback) {
        CM.use(IHandlerUtils.class).mainHandler().postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                // With no live top activity the request fails at once with -1, and nothing is
                // loaded.
                Activity activity = CM.use(IActivityLifecycleObservable.class).topActivity();
                if (activity == null || !CM.use(IUtils.class).isActivityAlive(activity)) {
                    if (callback != null) {
                        LoadMaterialError loadMaterialError = new LoadMaterialError(-1, "activity not alive");
                        callback.onError(loadMaterialError);
                    }
                    return;
                }
                if (requestContext.isPreload) {
                    startBidLoad(MintegralRewardVideoSource.this, activity, context, requestContext, callback);
                } else {
                    startLoad(MintegralRewardVideoSource.this, activity, context, requestContext, callback);
                }
            }
        });
    }

    /**
     * Non-bid load on the top activity, using the same success and failure mapping as the bidding
     * path.
     */
    private void loadNormal(Activity activity, Context context, RequestContext requestContext, final LoadCallback<Object> callback) {
        MBRewardVideoHandler mbRewardVideoHandler = new MBRewardVideoHandler(activity, requestContext.placementId, requestContext.pageType);
        final MintegralRewardVideoSource.RewardVideoTag rewardVideoTag = new MintegralRewardVideoSource.RewardVideoTag();
        RewardVideoListener rewardVideoListener = new RewardVideoListener() {
            @Override
            public void onLoadSuccess(String unitId) {
                if (callback != null) {
                    callback.onSuccess(null, rewardVideoTag);
                }
            }

            @Override
            public void onVideoLoadSuccess(String unitId) {

            }

            @Override
            public void onVideoLoadFail(String errorMsg) {
                if (callback != null) {
                    callback.onError(new LoadMaterialError(-1, errorMsg));
                }
            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdClose(boolean isCompleteView, String rewardName, float rewardAmount) {

            }

            @Override
            public void onShowFail(String errorMsg) {

            }

            @Override
            public void onVideoAdClicked(String unitId) {

            }

            @Override
            public void onVideoComplete(String unitId) {

            }
        };
        mbRewardVideoHandler.setRewardVideoListener(rewardVideoListener);
        mbRewardVideoHandler.load();
    }

    public static class RewardVideoTag {
    }

}
