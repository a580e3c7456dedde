/*
 * Loads Mintegral banners by one of three routes chosen from the request: a bid that returns only
 * a price, a banner loaded from an earlier bid's token, or a plain banner load. load runs the work
 * on the main thread, and isPreload picks the bid routes, where isBidding then chooses between
 * bidding and a token load. Both banner routes share listen, which turns the SDK's load, show,
 * click and close events into callback results and material events.
 */
package app.mintegral;

import app.sdk.core.loader.LoadCallback;
import app.sdk.core.loader.MaterialLoader;

import android.content.Context;
import android.view.ViewGroup;

import com.mbridge.msdk.mbbid.out.BannerBidRequestParams;
import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IDensityUtils;
import com.xyz.sdk.e.utils.IHandlerUtils;
import java.util.Collections;

/**
 * Banner loader for Mintegral. On success it reports the banner material (kept in a BannerTag for
 * the banner's events), or a price-only MintegralBidNativeMaterial when only a bid ran.
 */
public class MintegralBannerSource implements MaterialLoader<Object> {

    /**
     * Density helper taken from the component manager CM when the loader is built; it converts the
     * requested pixel size to dp and back.
     */
    public IDensityUtils densityUtils;

    public MintegralBannerSource() {
        densityUtils = CM.use(IDensityUtils.class);
    }

    /**
     * Static forwarder to loadBid, used by load's preload branch.
     */
    public static void startBidLoad(MintegralBannerSource source, Context context, RequestContext requestContext, LoadCallback callback) {
        source.loadBid(context, requestContext, callback);
    }

    public static void startLoad(MintegralBannerSource source, Context context, RequestContext requestContext, LoadCallback callback) {
        source.loadNormal(context, requestContext, callback);
    }

    private void loadBid(Context context, RequestContext requestContext, final LoadCallback<Object> callback) {
        // Width and height come from requestContext.clickCount and maxCount, read as pixels and
        // cast to whole dp, so fractions are dropped.
        int w = (int) densityUtils.px2dp(context, requestContext.clickCount);
        int h = (int) densityUtils.px2dp(context, requestContext.maxCount);
        // A zero size falls back to 320 by 50 dp: for example, clickCount 0 and maxCount 0 give a
        // 320x50 banner whose layout params are dp2px(320) by dp2px(50) pixels.
        if (w == 0) {
            w = 320;
        }
        if (h == 0) {
            h = 50;
        }
        // isBidding with a stored bidResponse means a bid already ran, so the banner loads from
        // that bid's token; MintegralBidNativeMaterial.setRequestContext sets both fields.
        if (requestContext.isBidding) {
            BannerSize bannerSize = new BannerSize(5, w, h);
            final MBBannerView mbBannerView = new MBBannerView(context);
            mbBannerView.setLayoutParams(new ViewGroup.LayoutParams(densityUtils.dp2px(context, w), densityUtils.dp2px(context, h)));
            mbBannerView.init(bannerSize, "", requestContext.pageType);
            mbBannerView.setAllowShowCloseBtn(true);
            mbBannerView.setRefreshTime(0);
            // listen runs before the load call, so the listener is attached when the SDK reports
            // the result.
            listen(mbBannerView, callback);
            mbBannerView.loadFromBid(requestContext.bidResponse.getBidToken());
        } else {
            // With no bid yet, only a bid runs for this placement and size. Success reports a
            // price-only material wrapping the BidResponsed, and failure reports code -1 with the
            // SDK message.
            BannerBidRequestParams params = new BannerBidRequestParams(requestContext.placementId, requestContext.pageType, w, h);
            BidManager bidManager = new BidManager(params);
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

    /** Sets the banner's listener: the material is made on success and takes the SDK's show, click and close. */
    private static void listen(final MBBannerView mbBannerView, final LoadCallback<Object> callback) {
        // One tag per banner: the anonymous listener cannot assign a local, so the material built
        // on load success is kept in the tag for the later show, click and close events.
        final BannerTag tag = new BannerTag();
        mbBannerView.setBannerAdListener(new BannerAdListener() {
            @Override
            public void onLoadFailed(String errorMsg) {
                if (callback != null) {
                    callback.onError(new LoadMaterialError(-1, errorMsg));
                }
            }

            @Override
            public void onLoadSuccessed() {
                // The material is built here and handed to the callback as a one-element list.
                if (callback != null) {
                    tag.material = new MintegralBannerMaterial(mbBannerView);
                    callback.onSuccess(Collections.singletonList(tag.material));
                }
            }

            @Override
            public void onLogImpression() {
                tag.material.onShown();
            }

            @Override
            public void onClick() {
                tag.material.onClicked();
            }

            @Override
            public void onCloseBanner() {
                tag.material.dismiss();
            }
        });
    }

    /**
     * Uses the same size rules and banner setup as the token branch of loadBid, but the banner
     * runs its own request through load instead of a bid token.
     */
    private void loadNormal(Context context, RequestContext requestContext, final LoadCallback<Object> callback) {
        int w = (int) densityUtils.px2dp(context, requestContext.clickCount);
        int h = (int) densityUtils.px2dp(context, requestContext.maxCount);
        if (w == 0) {
            w = 320;
        }
        if (h == 0) {
            h = 50;
        }
        BannerSize bannerSize = new BannerSize(5, w, h);
        final MBBannerView mbBannerView = new MBBannerView(context);
        mbBannerView.setLayoutParams(new ViewGroup.LayoutParams(densityUtils.dp2px(context, w), densityUtils.dp2px(context, h)));
        mbBannerView.init(bannerSize, "", requestContext.pageType);
        mbBannerView.setAllowShowCloseBtn(true);
        mbBannerView.setRefreshTime(0);
        listen(mbBannerView, callback);
        mbBannerView.load();
    }

    @Override
    public void load(final Context context, final RequestContext requestContext, final LoadCallback<Object> callback) {
        // postAtFrontOfQueue runs the load ahead of other pending main-thread work, so the
        // MBBannerView inside is created on the main thread.
        CM.use(IHandlerUtils.class).mainHandler().postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                // isPreload selects loadBid; every other request goes to loadNormal.
                if (requestContext.isPreload) {
                    startBidLoad(MintegralBannerSource.this, context, requestContext, callback);
                } else {
                    startLoad(MintegralBannerSource.this, context, requestContext, callback);
                }
            }
        });
    }

    /**
     * Banner 广告标记
     */
    public static class BannerTag {
        /**
         * Set in onLoadSuccessed and read by onLogImpression, onClick and onCloseBanner.
         */
        public MintegralBannerMaterial material;
    }
}
