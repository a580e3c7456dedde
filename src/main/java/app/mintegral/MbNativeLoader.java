/*
 * Loads native advanced ads through MBNativeAdvancedHandler on the main thread, and only while a
 * top activity is alive. A plain load reuses one handler per pageType, kept together with the
 * activity it was built from, and rebuilds it once that activity is gone. A preload without
 * isBidding asks BidManager for a bid and returns a MintegralBidNativeMaterial. A preload with
 * isBidding builds a fresh handler and loads by the bid response's token. Both loading paths
 * attach a per-load listener that builds an MbNativeAdvancedMaterial on success and forwards
 * impression, click and close to it.
 */
package app.mintegral;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import app.sdk.core.loader.LoadCallback;
import app.sdk.core.loader.MaterialLoader;

import com.mbridge.msdk.mbbid.out.AdvancedNativeBidRequestParams;
import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.out.MBMultiStateEnum;
import com.mbridge.msdk.out.MBNativeAdvancedHandler;
import com.mbridge.msdk.out.NativeAdvancedAdListener;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IDensityUtils;
import com.xyz.sdk.e.utils.IHandlerUtils;
import com.xyz.sdk.e.utils.IUtils;

import java.util.Collections;
import java.util.HashMap;

public class MbNativeLoader implements MaterialLoader<Object> {

    /** Holds the material of the load, for the SDK listener's events. */
    public static class AdViewHolder {
        /**
         * Set on load success; the listener is built before the material exists, so it reaches the
         * material through this holder.
         */
        public MbNativeAdvancedMaterial material;
    }

    /**
     * Keyed by pageType. A handler is replaced once the activity it was built from is no longer
     * alive.
     */
    public HashMap<String, MBNativeAdvancedHandler> handlerCache = new HashMap<>();
    /** Keyed by pageType: the activity each cached handler was built from. */
    private final HashMap<String, Activity> handlerActivity = new HashMap<>();
    /**
     * Handler of the latest plain load; bidding loads use a local handler and leave this field
     * unchanged.
     */
    public MBNativeAdvancedHandler currentHandler;

    @Override
    public void load(final Context context, final RequestContext requestContext, final LoadCallback<Object> callback) {
        IHandlerUtils handlerUtils = CM.use(IHandlerUtils.class);
        // Posted to the front of the main queue so handlers are created and used on the main
        // thread.
        handlerUtils.mainHandler().postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                IActivityLifecycleObservable lifecycleObservable = CM.use(IActivityLifecycleObservable.class);
                Activity act = lifecycleObservable.topActivity();
                if (act == null || !CM.use(IUtils.class).isActivityAlive(act)) {
                    if (callback != null)
                        callback.onError((new LoadMaterialError(-1, "activity not alive")));
                    return;
                }
                // isPreload selects the bid path; every other request uses the cached handler
                // path.
                if (requestContext.isPreload) {
                    bidNative(act, context, requestContext, callback);
                } else {
                    loadNative(act, context, requestContext, callback);
                }
            }
        });
    }

    private void loadNative(Activity activity, final Context context, RequestContext requestContext, final LoadCallback<Object> callback) {
        currentHandler = handlerCache.get(requestContext.pageType);
        Activity cachedActivity = handlerActivity.get(requestContext.pageType);
        // A cached handler whose activity is missing or no longer alive is released and rebuilt
        // from the current activity; a live one is reused with the size and settings it was first
        // given.
        if (currentHandler != null && (cachedActivity == null || !CM.use(IUtils.class).isActivityAlive(cachedActivity))) {
            currentHandler.release();
            currentHandler = null;
        }
        if (null == currentHandler) {
            currentHandler =
                    new MBNativeAdvancedHandler(activity, requestContext.placementId, requestContext.pageType);
            // Default size 640 by 320, kept unless both clickCount and maxCount are positive.
            int nativeViewWidth = 640;
            int nativeViewHeight = 320;

            // Both must be positive to override, so clickCount 720 with maxCount 0 still gives 640
            // by 320.
            if (requestContext.clickCount > 0 && requestContext.maxCount > 0) {
                IDensityUtils densityUtils = CM.use(IDensityUtils.class);
                nativeViewWidth = (int) densityUtils.px2dp(context, requestContext.clickCount); // 单位dp
                nativeViewHeight = (int) densityUtils.px2dp(context, requestContext.maxCount); // 单位dp
            }
            currentHandler.setNativeViewSize(nativeViewWidth, nativeViewHeight);

            currentHandler.setCloseButtonState(MBMultiStateEnum.positive);       // native close button
            currentHandler.setPlayMuteState(1);                                  // Set the mute state
            currentHandler.autoLoopPlay(3);                                      // Set autoplay and carousel interval
            // Cached together with its activity so the next load for this pageType can decide
            // whether to reuse it.
            handlerCache.put(requestContext.pageType, currentHandler);
            handlerActivity.put(requestContext.pageType, activity);
        }
        // The listener is set on every load, so each request gets its own callback.
        listen(currentHandler, callback);
        currentHandler.load(); // 请求广告
    }

    /**
     * The size is worked out the same way as in loadNative and before either branch, because the
     * bid request needs it too.
     */
    private void bidNative(final Activity activity, final Context context, final RequestContext requestContext, final LoadCallback<Object> callback) {
        int nativeWidth = 640;
        int nativeHeight = 320;
        if (requestContext.clickCount > 0 && requestContext.maxCount > 0) {
            IDensityUtils densityUtils = CM.use(IDensityUtils.class);
            nativeWidth = (int) densityUtils.px2dp(context, requestContext.clickCount); // 单位dp
            nativeHeight = (int) densityUtils.px2dp(context, requestContext.maxCount); // 单位dp
        }
        if (requestContext.isBidding) {
            // A local handler that is never cached, so each bidding load builds a new one from the
            // current activity.
            MBNativeAdvancedHandler currentHandler = new MBNativeAdvancedHandler(activity, requestContext.placementId, requestContext.pageType);
            currentHandler.setNativeViewSize(nativeWidth, nativeHeight);
            currentHandler.setCloseButtonState(MBMultiStateEnum.positive);       // native close button
            currentHandler.setPlayMuteState(1);                                  // Set the mute state
            currentHandler.autoLoopPlay(3);                                      // Set autoplay and carousel interval
            listen(currentHandler, callback);
            // Loads the ad won by the bid, through the token of the bid response stored on the
            // context.
            currentHandler.loadByToken(requestContext.bidResponse.getBidToken());
        } else {
            // Without a prior bid, only a bid is made; its response comes back as a one-element
            // list of bid material, with no ad loaded.
            BidManager bidManager = new BidManager(new AdvancedNativeBidRequestParams(requestContext.placementId, requestContext.pageType,
                    nativeWidth, nativeHeight));
            bidManager.setBidListener(new BidListennning() {
                @Override
                public void onFailed(String msg) {
                    if (callback != null) callback.onError(new LoadMaterialError(-1, msg));
                }

                @Override
                public void onSuccessed(BidResponsed bidResponsed) {
                    if (callback != null) callback.onSuccess(Collections.singletonList(new MintegralBidNativeMaterial(bidResponsed)));
                }
            });
            bidManager.bid();
        }
    }

    /** Sets the listener of one load: the material is made on success and takes the SDK's show, click and close. */
    private static void listen(MBNativeAdvancedHandler handler, final LoadCallback<Object> callback) {
        // The view group is read once here and wrapped by the material made on success.
        final ViewGroup adViewGroup = handler.getAdViewGroup();
        // A fresh holder per call keeps each load's material apart from earlier loads on the same
        // handler.
        final AdViewHolder holder = new AdViewHolder();

        handler.setAdListener(new NativeAdvancedAdListener() {
            @Override
            public void onLoadSuccessed() {
                holder.material = new MbNativeAdvancedMaterial(adViewGroup);
                // The success list always holds exactly one material.
                if (callback != null) callback.onSuccess(Collections.singletonList(holder.material));
            }

            @Override
            public void onLoadFailed(String msg) {
                if (callback != null) callback.onError(new LoadMaterialError(-1, msg));
            }

            @Override
            public void onLogImpression() {
                holder.material.onShown();
            }

            @Override
            public void onClick() {
                holder.material.onClicked();
            }

            @Override
            public void onClose() {
                holder.material.onClosed();
            }
        });
    }
}
