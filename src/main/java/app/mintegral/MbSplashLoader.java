/*
 * Loads splash ads through MBSplashHandler on the main thread, after checking that a live top
 * activity exists. A preload first asks BidManager for a bid, stores the bid response on the
 * request context and then preloads the splash by its token. Every other request preloads
 * directly. Load and show listeners feed the SplashCallback, and the loaded ad is wrapped in a
 * Material that shows the handler's ad in the container and takes its price from the bid.
 */
package app.mintegral;

import android.app.Activity;
import android.view.ViewGroup;

import app.ad.api.SplashCallback;
import app.ad.api.SplashLoader;
import app.sdkinfo.MediationUtils;

import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.mbbid.out.SplashBidRequestParams;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.MBSplashHandler;
import com.mbridge.msdk.out.MBSplashLoadListener;
import com.mbridge.msdk.out.MBSplashShowListener;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.mediation.source.SplashMaterial;
import com.xyz.sdk.e.utils.IHandlerUtils;
import com.xyz.sdk.e.utils.IUtils;
import com.xyz.sdk.e.utils.TouchUtils;

public class MbSplashLoader implements SplashLoader {

    /**
     * Latest loaded material: it is set on load success and passed to onShow, so it is shared by
     * all loads of this loader.
     */
    public Material material;

    @Override
    public void load(final Activity activity, final RequestContext context, final ViewGroup container, final SplashCallback callback) {
        IHandlerUtils handlerUtils = CM.use(IHandlerUtils.class);
        handlerUtils.mainHandler().postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                IActivityLifecycleObservable lifecycleObservable = CM.use(IActivityLifecycleObservable.class);
                Activity act = lifecycleObservable.topActivity();
                if (act == null || !CM.use(IUtils.class).isActivityAlive(act)) {
                    if (callback != null) callback.onError(-1, "activity not alive");
                    return;
                }
                if (context.isPreload) {
                    bidSplash(act, context, container, callback);
                } else {
                    preloadSplash(act, context, container, callback);
                }
            }
        });
    }

    private void preloadSplash(Activity activity, final RequestContext context, final ViewGroup container, final SplashCallback callback) {
        final MBSplashHandler splashHandle = new MBSplashHandler(activity, context.placementId, context.pageType);
        splashHandle.setLoadTimeOut(30);
        splashHandle.setSplashLoadListener(new MBSplashLoadListener() {
            @Override
            public void onLoadSuccessed(Campaign campaign) {
                // The bid response is kept so the material can report a price; it is null for a
                // direct load.
                material = new Material(splashHandle, context.bidResponse);
                if (callback != null) callback.onLoaded(container, material);
            }

            @Override
            public void onLoadFailed(String s) {
                if (callback != null) callback.onError(-1, s);
            }
        });
        splashHandle.setSplashShowListener(new MBSplashShowListener() {
            @Override
            public void onShowSuccessed() {
                // onShow receives the material field, which is the one set by the latest load
                // success.
                if (callback != null) callback.onShow(container, material);
            }

            // A failed show is reported as a dismiss, not as an error.
            @Override
            public void onShowFailed(String s) {
                if (callback != null) callback.onDismiss();
            }

            @Override
            public void onAdClick() {
                if (callback != null) callback.onClick();
            }

            @Override
            public void onDismiss() {
                if (callback != null) callback.onDismiss();
            }
        });
        // After a bid the ad is loaded with the bid's token.
        if (context.bidResponse != null) {
            splashHandle.preLoadByToken(context.bidResponse.getBidToken());
        } else {
            splashHandle.preLoad();
        }
    }

    /**
     * Two steps: the bid, then preloadSplash with the bid response now on the context, so the
     * splash loads by token.
     */
    private void bidSplash(final Activity activity, final RequestContext context, final ViewGroup container, final SplashCallback callback) {
        SplashBidRequestParams bidRequestParams = new SplashBidRequestParams(context.placementId, context.pageType, true, 2, 30, 30);
        BidManager manager = new BidManager(bidRequestParams);
        manager.setBidListener(new BidListennning() {
            @Override
            public void onFailed(String s) {
                if (callback != null) callback.onError(-1, s);
            }

            @Override
            public void onSuccessed(BidResponsed bidResponsed) {
                // Stored on the shared context before preloading, which sends preloadSplash down
                // the token path and gives the material its price.
                context.bidResponse = bidResponsed;
                preloadSplash(activity, context, container, callback);
            }
        });
        manager.bid();
    }

    /**
     * Does nothing, so a started bid or load keeps running and still calls back.
     */
    @Override
    public void cancel() {

    }

    /** A loaded Mintegral splash, shown in the container when the round picks it. */
    public static class Material extends SplashMaterial {
        public MBSplashHandler handler;
        /**
         * Null when the ad was loaded without a bid, in which case getECPMLevel returns null.
         */
        public BidResponsed bid;

        public Material(MBSplashHandler handler, BidResponsed bid) {
            super(new MintegralAdInfo());
            this.handler = handler;
            this.bid = bid;
        }

        @Override
        public void addView(Activity activity, ViewGroup container) {
            // Touch info is attached to the container before the handler draws the ad into it.
            TouchUtils.attachTouchInfo(container, this);
            handler.show(container);
        }

        @Override
        public String getECPMLevel() {
            // The level comes from MediationUtils.priceInCents applied to the bid response;
            // without a bid there is no level.
            return bid != null ? MediationUtils.priceInCents(bid) : null;
        }
    }
}
