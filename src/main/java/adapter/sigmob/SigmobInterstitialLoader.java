/*
 * Loads full-screen interstitials on the main thread, after checking that a live top activity
 * exists, because the SDK ads are built from that activity. A non-preload request loads directly
 * with WindInterstitialAd. A preload request without isBidding only asks for a bid and returns a
 * price-only SigmobBidInterstitial. SigmobBidInterstitial.setRequestContext sets isBidding and the
 * bid info on a context, and a preload with such a context loads the won ad by the bid's token. In
 * every loading path the SDK listener forwards show, click and close to the material kept in a
 * per-load holder.
 */
package adapter.sigmob;

import android.app.Activity;
import android.content.Context;

import app.sdk.core.loader.LoadCallback;
import app.sdk.core.loader.MaterialLoader;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.bidding.WindBiddingInterstitialAd;
import com.sigmob.windad.interstitial.WindInterstitialAd;
import com.sigmob.windad.interstitial.WindInterstitialAdListener;
import com.sigmob.windad.interstitial.WindInterstitialAdRequest;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IHandlerUtils;
import com.xyz.sdk.e.utils.IUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SigmobInterstitialLoader implements MaterialLoader<SigmobInterstitialMaterial> {

    /** The material of the ad, for the SDK listener's play events. */
    public static class AdViewHolder {
        /**
         * Set when the load succeeds; the listener is created before the material exists, so it
         * reaches the material through this holder.
         */
        public SigmobInterstitialMaterial material;
    }

    @Override
    public void load(final Context context, final RequestContext requestContext, final LoadCallback<SigmobInterstitialMaterial> callback) {
        IHandlerUtils handlerUtils = CM.use(IHandlerUtils.class);
        // Posted to the front of the main queue so the activity check and every SDK call run on
        // the main thread before other queued work.
        handlerUtils.mainHandler().postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                IActivityLifecycleObservable lifecycleObservable = CM.use(IActivityLifecycleObservable.class);
                // The SDK ad is built from this top activity, not from the Context passed to load.
                Activity act = lifecycleObservable.topActivity();
                if (act == null || !(CM.use(IUtils.class)).isActivityAlive(act)) //非activity环境，不加载广告
                {
                    if (callback != null)
                        callback.onError(new LoadMaterialError(-1, "activity not alive"));
                    return;
                }
                // isPreload selects the bidding path; every other request loads directly without a
                // bid.
                if (requestContext.isPreload) {
                    bidInterstitial(act, requestContext, callback);
                } else {
                    loadInterstitial(act, requestContext, callback);
                }
            }
        });

    }

    /**
     * Direct load: each successful load yields one material, handed to the callback as a
     * one-element list.
     */
    private void loadInterstitial(Activity activity, RequestContext requestContext, final LoadCallback<SigmobInterstitialMaterial> callback) {
        // One holder per load, so separate loads keep their own material.
        final AdViewHolder holder = new AdViewHolder();
        Map<String, String> options = new HashMap<>();
        final WindInterstitialAd interstitialAd = new WindInterstitialAd(activity, new WindInterstitialAdRequest(requestContext.pageType, requestContext.placementId, options));
        interstitialAd.setWindInterstitialAdListener(new WindInterstitialAdListener() {
            @Override
            public void onInterstitialAdLoadSuccess(String placemntId) {
                holder.material = new SigmobInterstitialMaterial(interstitialAd);
                ArrayList<SigmobInterstitialMaterial> list = new ArrayList<>();
                list.add(holder.material);
                if (callback != null)
                    callback.onSuccess(list);
            }

            // Preload success and failure are ignored; only load success and load error reach the
            // callback.
            @Override
            public void onInterstitialAdPreLoadSuccess(String placemntId) {

            }

            @Override
            public void onInterstitialAdPreLoadFail(String placemntId) {

            }

            @Override
            public void onInterstitialAdLoadError(WindAdError error, String placementId) {
                if (callback != null)
                    callback.onError(new LoadMaterialError(error.getErrorCode(), error.getMessage()));
            }

            // Play start counts as the ad being shown; play end is not forwarded.
            @Override
            public void onInterstitialAdPlayStart(String placemntId) {
                holder.material.onShown();
            }

            @Override
            public void onInterstitialAdPlayEnd(String placemntId) {

            }

            @Override
            public void onInterstitialAdClicked(String placemntId) {
                holder.material.onClicked();
            }

            @Override
            public void onInterstitialAdClosed(String placemntId) {
                holder.material.onClosed();
            }
        });
        // Loading starts only after the listener is set, so no load result is missed.
        interstitialAd.loadAd();
    }

    /**
     * Two steps keyed on isBidding: without it, ask for a bid and return a price-only material;
     * with it, load the won ad by the bid's token.
     */
    private void bidInterstitial(final Activity activity, final RequestContext requestContext, final LoadCallback<SigmobInterstitialMaterial> callback) {
        if (requestContext.isBidding) {
            final AdViewHolder holder = new AdViewHolder();
            Map<String, String> options = new HashMap<>();
            // requestTracker holds the bid info that SigmobBidInterstitial.setRequestContext
            // attaches to the context.
            final SigmobBidInfo bidInfo = requestContext.requestTracker;
            final WindBiddingInterstitialAd bidAd = new WindBiddingInterstitialAd(activity, new WindInterstitialAdRequest(requestContext.pageType, requestContext.placementId, options));
            bidAd.setWindInterstitialAdListener(new WindInterstitialAdListener() {
                @Override
                public void onInterstitialAdLoadSuccess(String placemntId) {
                    // A new bid material wraps the same bid info plus the loaded ad, so its
                    // isBidPriceMaterial turns false and show plays this ad.
                    SigmobBidInterstitial material = new SigmobBidInterstitial(bidInfo);
                    material.biddingAd = bidAd;
                    holder.material = material;
                    ArrayList<SigmobInterstitialMaterial> list = new ArrayList<>();
                    list.add(material);
                    if (callback != null)
                        callback.onSuccess(list);
                }

                @Override
                public void onInterstitialAdPreLoadSuccess(String placemntId) {

                }

                @Override
                public void onInterstitialAdPreLoadFail(String placemntId) {

                }

                @Override
                public void onInterstitialAdLoadError(WindAdError error, String placementId) {
                    if (callback != null)
                        callback.onError(new LoadMaterialError(error.getErrorCode(), error.getMessage()));
                }

                @Override
                public void onInterstitialAdPlayStart(String placemntId) {
                    holder.material.onShown();
                }

                @Override
                public void onInterstitialAdPlayEnd(String placemntId) {

                }

                @Override
                public void onInterstitialAdClicked(String placemntId) {
                    holder.material.onClicked();
                }

                @Override
                public void onInterstitialAdClosed(String placemntId) {
                    holder.material.onClosed();
                }
            });
            // Loads the ad that won the bid, identified by the bid's token.
            bidAd.loadAd(requestContext.requestTracker.bidToken);
        } else {
            // No bid yet: SigmobNotifier asks for one, and the result is delivered to onBidResult.
            SigmobNotifier.requestBid(activity, requestContext, new SigmobBidInfo.BidCallback() {
                @Override
                public void onBidResult(SigmobBidInfo bidInfo) {
                    // A null result means no bid, reported as an error with code -1.
                    if (bidInfo == null) {
                        callback.onError(new LoadMaterialError(-1, "bid price is fail"));
                        return;
                    }
                    // 封装bidInfo
                    SigmobBidInterstitial bidRewardVideo = new SigmobBidInterstitial(bidInfo);
                    // 给列表回调
                    ArrayList<SigmobInterstitialMaterial> list = new ArrayList<>();
                    // This material has no loaded ad yet; it only offers the bid's price through
                    // getECPMLevel.
                    list.add(bidRewardVideo);
                    callback.onSuccess(list);
                }
            });
        }
    }

}
