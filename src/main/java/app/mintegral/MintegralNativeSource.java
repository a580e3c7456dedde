/*
 * Loads Mintegral native ads on the main thread and reports one MintegralNativeMaterial per
 * success. load picks a route: a preload either only bids or loads from an earlier bid's token,
 * and any other request runs a plain MBNativeHandler load. Both load routes build the material
 * before the request and keep it for the handler's lifetime. The ad listener fills in the campaign
 * on load and then routes clicks and impressions to the material's interaction listener, while the
 * tracking listener drives its download hooks.
 */
package app.mintegral;

import app.sdk.core.loader.LoadCallback;
import app.sdk.core.loader.MaterialLoader;

import android.content.Context;

import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.MBBidNativeHandler;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.out.NativeListener;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IHandlerUtils;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Native loader for Mintegral. A preload either runs a bid and returns a price-only
 * MintegralBidNativeMaterial holding the BidResponsed, or loads from the bid token into a
 * MintegralBidNativeMaterial when the request is already bidding.
 */
public class MintegralNativeSource implements MaterialLoader<MintegralNativeMaterial> {

    /**
     * Static forwarder used by load's preload branch.
     */
    public static void startBidLoad(MintegralNativeSource source, Context context, RequestContext requestContext, LoadCallback callback) {
        source.loadBid(context, requestContext, callback);
    }

    /**
     * Static forwarder used by load's plain branch.
     */
    public static void startLoad(MintegralNativeSource source, Context context, RequestContext requestContext, LoadCallback callback) {
        source.loadNormal(context, requestContext, callback);
    }

    private void loadBid(final Context context, final RequestContext requestContext, final LoadCallback<MintegralNativeMaterial> callback) {
        if (requestContext.isBidding) {
            // Properties start from the SDK's defaults for the placement and unit. They then ask
            // for showSource ads, a 720 by 480 video size and video support.
            Map<String, Object> properties = MBBidNativeHandler.getNativeProperties(requestContext.placementId, requestContext.pageType);
            properties.put("ad_num", requestContext.showSource);
            properties.put("native_video_width", 720);
            properties.put("native_video_height", 480);
            properties.put("videoSupport", true);
            MBBidNativeHandler handler = new MBBidNativeHandler(properties, context);
            // Built before the request with the stored bidResponse, so its price and notices
            // follow the bid that this ad loads from.
            final MintegralBidNativeMaterial mintegralNativeMaterial = new MintegralBidNativeMaterial(handler, requestContext.bidResponse);
            handler.setAdListener(new NativeListener.NativeAdListener() {
                // This overload carries no SDK code, so it reports -1; the two-argument overload
                // passes the SDK's own code.
                @Override
                public void onAdLoadError(String s) {
                    if (callback != null) {
                        callback.onError(new LoadMaterialError(-1, s));
                    }
                }

                @Override
                public void onAdLoaded(List<Campaign> list, int i) {
                    if (callback != null) {
                        if (list != null && !list.isEmpty()) {
                            // Only the first campaign is used, since clicks and download events
                            // refer to this single material. A null or empty list reports an
                            // error.
                            mintegralNativeMaterial.campaign = list.get(0);
                            callback.onSuccess(Collections.singletonList(mintegralNativeMaterial));
                        } else {
                            callback.onError(new LoadMaterialError(-1, "CB data error"));
                        }
                    }
                }

                @Override
                public void onAdLoadError(String s, int i) {
                    if (callback != null) {
                        callback.onError(new LoadMaterialError(i, s));
                    }
                }

                @Override
                public void onAdClick(Campaign campaign) {
                    // Goes to the listener that bindView wrapped around the caller's listener.
                    mintegralNativeMaterial.getInteractionListener().onAdClick();
                }

                @Override
                public void onLoggingImpression(int adSourceType) {
                    // The SDK's impression becomes the material's show event.
                    mintegralNativeMaterial.getInteractionListener().onAdShow();
                }
            });
            handler.setTrackingListener(new NativeListener.NativeTrackingListener() {
                @Override
                public void onDownloadStart(Campaign campaign) {
                    // Download start sets the active status and notifies live listeners through
                    // callOnDownloadStart.
                    mintegralNativeMaterial.callOnDownloadStart();
                }

                @Override
                public void onDownloadFinish(Campaign campaign) {
                    mintegralNativeMaterial.callOnDownloadFinish();
                }

                @Override
                public void onInstallFinish(Campaign campaign) {

                }
            });
            // Loads with the token of the request's stored bid; the handler and material above
            // receive the result.
            handler.bidLoad(requestContext.bidResponse.getBidToken());
        } else {
            // With no bid stored yet, only a bid runs, and no ad is loaded.
            BidManager bidManager = new BidManager(requestContext.placementId, requestContext.pageType);
            bidManager.setBidListener(new BidListennning() {
                @Override
                public void onFailed(String errorMsg) {
                    if (callback != null) {
                        callback.onError(new LoadMaterialError(-1, errorMsg));
                    }
                }

                // Bid only: success carries a price-only material.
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

    private void loadNormal(final Context context, final RequestContext requestContext, final LoadCallback<MintegralNativeMaterial> callback) {
        // Same properties as the bid route, but taken from the non-bid handler's defaults.
        Map<String, Object> properties = MBNativeHandler.getNativeProperties(requestContext.placementId, requestContext.pageType);
        properties.put("ad_num", requestContext.showSource);
        properties.put("native_video_width", 720);
        properties.put("native_video_height", 480);
        properties.put("videoSupport", true);
        MBNativeHandler handler = new MBNativeHandler(properties, context);
        // The plain material keeps this nativeHandler, so bindView can register views through it.
        final MintegralNativeMaterial mintegralNativeMaterial = new MintegralNativeMaterial(handler);
        handler.setAdListener(new NativeListener.NativeAdListener() {
            @Override
            public void onAdLoadError(String s) {
                if (callback != null) {
                    callback.onError(new LoadMaterialError(-1, s));
                }
            }

            @Override
            public void onAdLoaded(List<Campaign> list, int i) {
                if (callback != null) {
                    if (list != null && !list.isEmpty()) {
                        // This works as in the bidding path: one material holding the first
                        // campaign, and a null or empty list reports an error.
                        mintegralNativeMaterial.campaign = list.get(0);
                        callback.onSuccess(Collections.singletonList(mintegralNativeMaterial));
                    } else {
                        callback.onError(new LoadMaterialError(-1, "CB data error"));
                    }
                }
            }

            @Override
            public void onAdLoadError(String s, int i) {
                // This overload passes the SDK's error code through unchanged.
                if (callback != null) {
                    callback.onError(new LoadMaterialError(i, s));
                }
            }

            @Override
            public void onAdClick(Campaign campaign) {
                mintegralNativeMaterial.getInteractionListener().onAdClick();
            }

            @Override
            public void onLoggingImpression(int adSourceType) {
                mintegralNativeMaterial.getInteractionListener().onAdShow();
            }
        });
        handler.setTrackingListener(new NativeListener.NativeTrackingListener() {
            @Override
            public void onDownloadStart(Campaign campaign) {
                // As in the bid route, download start and finish drive the material's download
                // hooks.
                mintegralNativeMaterial.callOnDownloadStart();
            }

            @Override
            public void onDownloadFinish(Campaign campaign) {
                mintegralNativeMaterial.callOnDownloadFinish();
            }

            @Override
            public void onInstallFinish(Campaign campaign) {

            }
        });
        // load starts the request; the results arrive on the ad listener.
        handler.load();
    }

    @Override
    public void load(final Context context, final RequestContext requestContext, final LoadCallback<MintegralNativeMaterial> callback) {
        // The work runs on the main thread, ahead of other queued messages.
        CM.use(IHandlerUtils.class).mainHandler().postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                // isPreload picks the bid routes; any other request loads plainly.
                if (requestContext.isPreload) {
                    startBidLoad(MintegralNativeSource.this, context, requestContext, callback);
                } else {
                    startLoad(MintegralNativeSource.this, context, requestContext, callback);
                }
            }
        });
    }
}
