package app.mintegral;

import android.app.Activity;
import android.view.ViewGroup;

import app.ad.api.SplashCallback;
import app.ad.api.SplashLoader;

import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.mbbid.out.SplashBidRequestParams;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.MBSplashHandler;
import com.mbridge.msdk.out.MBSplashLoadListener;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IHandlerUtils;
import com.xyz.sdk.e.utils.IUtils;

/**
 * Mintegral splash loader. The preload flag chooses between a bid request and a preload on a new
 * handler.
 */
public class MbSplashLoader implements SplashLoader {

    /**
     * Work is posted to the front of the main handler queue, so the SDK objects are built on the
     * main thread ahead of other pending messages.
     */
    @Override
    public void load(final Activity activity, final RequestContext context, final ViewGroup container, final SplashCallback callback) {
        IHandlerUtils handlerUtils = CM.use(IHandlerUtils.class);
        handlerUtils.mainHandler().postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                // The top activity is used instead of the activity argument. If none is alive, the
                // callback gets -1 and nothing is requested.
                IActivityLifecycleObservable lifecycleObservable = CM.use(IActivityLifecycleObservable.class);
                Activity act = lifecycleObservable.topActivity();
                if (act == null || !CM.use(IUtils.class).isActivityAlive(act)) {
                    if (callback != null) callback.onError(-1, "activity not alive");
                    return;
                }
                // When isPreload is true, a bid is requested. When it is false, preLoad runs on a
                // fresh handler.
                if (context.isPreload) {
                    bidSplash(act, context, container, callback);
                } else {
                    preloadSplash(act, context, container, callback);
                }
            }
        });
    }

    private void preloadSplash(Activity activity, final RequestContext context, final ViewGroup container, final SplashCallback callback) {
        // A new handler is created on each call, and this loader keeps no reference to it.
        MBSplashHandler splashHandle = new MBSplashHandler(activity, context.placementId, context.pageType);
        splashHandle.setLoadTimeOut(30);
        splashHandle.setSplashLoadListener(new MBSplashLoadListener() {
            @Override
            public void onLoadSuccessed(Campaign campaign) {
            }

            @Override
            public void onLoadFailed(String s) {
            }
        });
        splashHandle.preLoad();
    }

    private void bidSplash(Activity activity, final RequestContext context, final ViewGroup container, final SplashCallback callback) {
        SplashBidRequestParams bidRequestParams = new SplashBidRequestParams(context.placementId, context.pageType, true, 2, 30, 30);
        BidManager manager = new BidManager(bidRequestParams);
        manager.setBidListener(new BidListennning() {
            @Override
            public void onFailed(String s) {

            }

            @Override
            public void onSuccessed(BidResponsed bidResponsed) {
            }
        });
        manager.bid();
    }

    @Override
    public void destroy() {

    }
}
