/*
 * Turns a request into Mintegral interstitial-video results on the main thread. load branches on
 * isPreload and, for preloads, on isBidding. The token route needs a bidResponse already stored in
 * the request, which a price-only material writes there through setRequestContext. Each video
 * route creates a fresh handler and tag per call and maps the SDK listener onto the callback and
 * the material, so no handler is shared between loads.
 */
package app.mintegral;

import app.sdk.core.loader.LoadCallback;
import app.sdk.core.loader.MaterialLoader;

import android.content.Context;

import com.mbridge.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mbridge.msdk.interstitialvideo.out.MBBidInterstitialVideoHandler;
import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;
import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IHandlerUtils;
import java.util.Collections;

/**
 * Interstitial video loader. A preload either runs a bid and returns the BidResponsed, or loads
 * from the bid token when the request is already bidding. Plain loads use the non-bid handler.
 * Success reports the material, kept in an InterstitialVideoTag for the events; a bid alone reports
 * a price-only MintegralBidNativeMaterial.
 */
public class MintegralInterstitialVideoSource implements MaterialLoader<Object> {

    /**
     * Static forwarder used by load's preload branch.
     */
    public static void startBidLoad(MintegralInterstitialVideoSource source, Context context, RequestContext requestContext, LoadCallback callback) {
        source.loadBid(context, requestContext, callback);
    }

    /**
     * Static forwarder used by load's non-preload branch.
     */
    public static void startLoad(MintegralInterstitialVideoSource source, Context context, RequestContext requestContext, LoadCallback callback) {
        source.loadNormal(context, requestContext, callback);
    }

    private void loadBid(Context context, RequestContext requestContext, final LoadCallback<Object> callback) {
        if (requestContext.isBidding) {
            //bid request
            final MBBidInterstitialVideoHandler mbBidInterstitialVideoHandler = new MBBidInterstitialVideoHandler(context, requestContext.placementId, requestContext.pageType);
            // Each load gets its own tag, so events from one handler only touch the material that
            // handler produced.
            final InterstitialVideoTag interstitialVideoTag = new InterstitialVideoTag();
            InterstitialVideoListener listener = new InterstitialVideoListener() {
                // Success is reported on onVideoLoadSuccess, once the video is ready to show.
                // Only onVideoLoadFail reports an error, always with code -1.
                @Override
                public void onLoadSuccess(String unitId) {

                }

                @Override
                public void onVideoLoadSuccess(String unitId) {
                    if (callback != null) {
                        // The material wraps the bid handler's show method, so showing it plays
                        // the video just loaded.
                        interstitialVideoTag.material = new MintegralInterstitialMaterial(mbBidInterstitialVideoHandler::show);
                        callback.onSuccess(Collections.singletonList(interstitialVideoTag.material));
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
                    // Show, close and click expect onVideoLoadSuccess to have filled the tag
                    // first.
                    interstitialVideoTag.material.onShown();
                }

                @Override
                public void onAdClose(boolean isCompleteView, String rewardName, float rewardAmount) {
                    // The completion flag and the reward values are dropped; the material only
                    // learns that it closed.
                    interstitialVideoTag.material.onClosed();
                }

                @Override
                public void onShowFail(String errorMsg) {

                }

                @Override
                public void onVideoAdClicked(String unitId) {
                    interstitialVideoTag.material.onClicked();
                }

                @Override
                public void onVideoComplete(String unitId) {

                }
            };
            mbBidInterstitialVideoHandler.setInterstitialVideoListener(listener);
            // Uses the token from requestContext.bidResponse, so isBidding must come with a stored
            // response.
            mbBidInterstitialVideoHandler.loadFromBid(requestContext.bidResponse.getBidToken());
        } else {
            // First preload pass: it only bids for the placement and unit, without loading any
            // video.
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
                        // The result is a price-only MintegralBidNativeMaterial. Its
                        // setRequestContext marks a request as bidding with this response, which
                        // steers a later preload into the token branch above.
                        callback.onSuccess(Collections.singletonList(new MintegralBidNativeMaterial(bidResponsed)));
                    }
                }
            });
            bidManager.bid();
        }
    }

    private void loadNormal(Context context, RequestContext requestContext, final LoadCallback<Object> callback) {
        // Plain load with the non-bid handler, built from the same placement id and pageType.
        final MBInterstitialVideoHandler mbInterstitialVideoHandler = new MBInterstitialVideoHandler(context, requestContext.placementId, requestContext.pageType);
        final MintegralInterstitialVideoSource.InterstitialVideoTag interstitialVideoTag = new MintegralInterstitialVideoSource.InterstitialVideoTag();
        InterstitialVideoListener listener = new InterstitialVideoListener() {
            // Same mapping as the bidding listener: onVideoLoadSuccess reports success, and
            // onVideoLoadFail reports -1 with the message.
            @Override
            public void onLoadSuccess(String unitId) {

            }

            @Override
            public void onVideoLoadSuccess(String unitId) {
                if (callback != null) {
                    // Same show binding as the bid route, here on the non-bid handler.
                    interstitialVideoTag.material = new MintegralInterstitialMaterial(mbInterstitialVideoHandler::show);
                    callback.onSuccess(Collections.singletonList(interstitialVideoTag.material));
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
                interstitialVideoTag.material.onShown();
            }

            @Override
            public void onAdClose(boolean isCompleteView, String rewardName, float rewardAmount) {
                // As in the bid route, the completion and reward arguments are ignored.
                interstitialVideoTag.material.onClosed();
            }

            @Override
            public void onShowFail(String errorMsg) {

            }

            @Override
            public void onVideoAdClicked(String unitId) {
                interstitialVideoTag.material.onClicked();
            }

            @Override
            public void onVideoComplete(String unitId) {

            }
        };
        mbInterstitialVideoHandler.setInterstitialVideoListener(listener);
        // load starts the fetch; success arrives later through onVideoLoadSuccess.
        mbInterstitialVideoHandler.load();
    }

    @Override
    public void load(final Context context, final RequestContext requestContext, final LoadCallback<Object> callback) {
        // Every SDK handler is created and started on the main thread, ahead of other queued work.
        CM.use(IHandlerUtils.class).mainHandler().postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                if (requestContext.isPreload) {
                    startBidLoad(MintegralInterstitialVideoSource.this, context, requestContext, callback);
                } else {
                    startLoad(MintegralInterstitialVideoSource.this, context, requestContext, callback);
                }
            }
        });
    }



    /** Holds the material of the load, for the SDK listener's events. */
    public static class InterstitialVideoTag {
        /**
         * Filled on load success; the show, close and click events read it.
         */
        public MintegralInterstitialMaterial material;
    }
}
