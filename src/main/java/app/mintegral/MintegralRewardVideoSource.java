/*
 * Loads Mintegral reward videos on the main thread after checking that a live top activity exists
 * to build the handler on. When none is found, load stops with code -1. Otherwise isPreload and
 * isBidding choose between a bid, a load from the stored bid token, and a plain load. Both video
 * routes share one listener layout, which fills a per-load RewardVideoTag on success and forwards
 * show, close, show failure, click and completion to that material.
 */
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
import java.util.Collections;

/**
 * Reward video loader. Handlers are built on the current top activity rather than the passed
 * context. A preload either runs a bid or loads from an existing bid token, while plain loads use
 * the non-bid handler. Success reports the material, kept in a RewardVideoTag for the play events;
 * a bid alone reports a price-only MintegralBidNativeMaterial.
 */
public class MintegralRewardVideoSource implements MaterialLoader<Object> {

    /**
     * Static forwarder that also carries the top activity for the handler.
     */
    public static void startBidLoad(MintegralRewardVideoSource source, Activity activity, Context context, RequestContext requestContext, LoadCallback callback) {
        source.loadBid(activity, context, requestContext, callback);
    }

    public static void startLoad(MintegralRewardVideoSource source, Activity activity, Context context, RequestContext requestContext, LoadCallback callback) {
        source.loadNormal(activity, context, requestContext, callback);
    }

    /**
     * context is passed along but not used here; the handlers take the activity instead.
     */
    private void loadBid(Activity activity, Context context, RequestContext requestContext, final LoadCallback<Object> callback) {
        if (requestContext.isBidding) {
            //bid request
            final MBBidRewardVideoHandler mbBidRewardVideoHandler = new MBBidRewardVideoHandler(activity, requestContext.placementId, requestContext.pageType);
            final RewardVideoTag rewardVideoTag = new RewardVideoTag();
            RewardVideoListener rewardVideoListener = new RewardVideoListener() {
                // Success fires on onVideoLoadSuccess, once the video is ready to show. Only
                // onVideoLoadFail reports an error, always with code -1.
                @Override
                public void onLoadSuccess(String unitId) {

                }

                @Override
                public void onVideoLoadSuccess(String unitId) {
                    if (callback != null) {
                        // Wraps this bid handler, so showing the material plays the video that was
                        // just loaded.
                        rewardVideoTag.material = new MintegralRewardVideoMaterial(mbBidRewardVideoHandler);
                        callback.onSuccess(Collections.singletonList(rewardVideoTag.material));
                    }
                }

                @Override
                public void onVideoLoadFail(String errorMsg) {
                    if (callback != null) {
                        callback.onError(new LoadMaterialError(-1, errorMsg));
                    }
                }

                @Override
                public void onAdShow() {
                    rewardVideoTag.material.onShown();
                }

                @Override
                public void onAdClose(boolean isCompleteView, String rewardName, float rewardAmount) {
                    // Unlike the interstitial sources, this passes the completion flag on; the
                    // reward name and amount are dropped.
                    rewardVideoTag.material.onClosed(isCompleteView);
                }

                @Override
                public void onShowFail(String errorMsg) {
                    // Show failures are passed on with the SDK message.
                    rewardVideoTag.material.onShowFailed(errorMsg);
                }

                @Override
                public void onVideoAdClicked(String unitId) {
                    rewardVideoTag.material.onClicked();
                }

                @Override
                public void onVideoComplete(String unitId) {
                    // Completion is forwarded separately from close.
                    rewardVideoTag.material.onVideoComplete();
                }
            };
            mbBidRewardVideoHandler.setRewardVideoListener(rewardVideoListener);
            // Needs requestContext.bidResponse to be set, which
            // MintegralBidNativeMaterial.setRequestContext does together with isBidding.
            mbBidRewardVideoHandler.loadFromBid(requestContext.bidResponse.getBidToken());
        } else {
            // Bid only: success returns a price-only MintegralBidNativeMaterial, and failure
            // returns code -1.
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
                        callback.onSuccess(Collections.singletonList(new MintegralBidNativeMaterial(bidResponsed)));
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
                // The activity is looked up when the runnable runs, not when load is called, so it
                // is the top activity at that moment.
                Activity activity = CM.use(IActivityLifecycleObservable.class).topActivity();
                // A null or dead activity ends the load here; the callback, if there is one, gets
                // -1 with "activity not alive".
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

    private void loadNormal(Activity activity, Context context, RequestContext requestContext, final LoadCallback<Object> callback) {
        // Plain load: the non-bid handler on the same activity, placement id and pageType.
        final MBRewardVideoHandler mbRewardVideoHandler = new MBRewardVideoHandler(activity, requestContext.placementId, requestContext.pageType);
        final MintegralRewardVideoSource.RewardVideoTag rewardVideoTag = new MintegralRewardVideoSource.RewardVideoTag();
        // Same event mapping as the bid route, here on the non-bid handler.
        RewardVideoListener rewardVideoListener = new RewardVideoListener() {
            @Override
            public void onLoadSuccess(String unitId) {

            }

            @Override
            public void onVideoLoadSuccess(String unitId) {
                if (callback != null) {
                    rewardVideoTag.material = new MintegralRewardVideoMaterial(mbRewardVideoHandler);
                    callback.onSuccess(Collections.singletonList(rewardVideoTag.material));
                }
            }

            @Override
            public void onVideoLoadFail(String errorMsg) {
                if (callback != null) {
                    callback.onError(new LoadMaterialError(-1, errorMsg));
                }
            }

            @Override
            public void onAdShow() {
                rewardVideoTag.material.onShown();
            }

            @Override
            public void onAdClose(boolean isCompleteView, String rewardName, float rewardAmount) {
                rewardVideoTag.material.onClosed(isCompleteView);
            }

            @Override
            public void onShowFail(String errorMsg) {
                rewardVideoTag.material.onShowFailed(errorMsg);
            }

            @Override
            public void onVideoAdClicked(String unitId) {
                rewardVideoTag.material.onClicked();
            }

            @Override
            public void onVideoComplete(String unitId) {
                rewardVideoTag.material.onVideoComplete();
            }
        };
        mbRewardVideoHandler.setRewardVideoListener(rewardVideoListener);
        // The outcome reaches the callback only through the listener above.
        mbRewardVideoHandler.load();
    }

    /** Holds the material of the load, for the SDK listener's play events. */
    public static class RewardVideoTag {
        /**
         * Filled on onVideoLoadSuccess and read by every later play event.
         */
        public MintegralRewardVideoMaterial material;
    }

}
