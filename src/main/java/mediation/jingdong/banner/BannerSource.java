/*
 * Loads one Jad banner and delivers it as a single ExpressBannerMaterial. load only queues the
 * work. The size choice, the placement params, the JadBanner and loadAd all run later in a
 * main-thread task. On the load event, the banner view goes onto the material, which reaches the
 * callback as a one-element list. Show, click and close events are forwarded to that same
 * material.
 */
package mediation.jingdong.banner;

import app.sdk.core.loader.LoadCallback;
import app.sdk.core.loader.MaterialLoader;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.banner.JadBanner;
import com.jd.ad.sdk.work.JadPlacementParams;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.source.common.ExpressBannerMaterial;
import com.xyz.sdk.e.utils.IDensityUtils;
import com.xyz.sdk.e.utils.IHandlerUtils;

import java.util.Collections;

/**
 * 京东联盟banner广告
 */
public class BannerSource implements MaterialLoader<Object> {

    @Override
    public void load(Context context, final RequestContext request, final LoadCallback<Object> callback) {

        final IHandlerUtils handlerUtils = CM.use(IHandlerUtils.class);
        // Posting to the front of the main queue makes load return before any SDK object exists,
        // and builds the banner on the main thread ahead of messages already waiting.
        handlerUtils.mainHandler().postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                IDensityUtils densityUtils = CM.use(IDensityUtils.class);
                int width;
                int height;
                // clickCount and maxCount are used as pixel width and height only when both are
                // positive. Otherwise width is screen width minus 24dp and height is a quarter of
                // it. For example, on a 1080px screen where 24dp converts to 72px, that gives 1008
                // by 252.
                if (request.clickCount > 0 && request.maxCount > 0) {
                    width = request.clickCount;
                    height = request.maxCount;
                } else {
                    DisplayMetrics m = new DisplayMetrics();
                    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                    wm.getDefaultDisplay().getMetrics(m);
                    int screenWidth = m.widthPixels;

                    width = screenWidth - densityUtils.dp2px(context, 24.0f);
                    height = (int) (width * 0.25f);// 4:1
                }

                // The pixel sizes go through px2dp before reaching the SDK, and pageType is used
                // as the placement id.
                JadPlacementParams param = new JadPlacementParams.Builder()
                        .setPlacementId(request.pageType)
                        .setSize(densityUtils.px2dp(context, width), densityUtils.px2dp(context, height))
                        .setCloseHide(false)
                        .build();

                BannerHolder holder = new BannerHolder();
                final ExpressBannerMaterial material = new ExpressBannerMaterial();
                // The holder lets the listener reach the JadBanner built in this same statement,
                // which a plain local variable could not do from inside its own initialiser.
                holder.banner = new JadBanner(context, param, new JadListener() {
                    @Override
                    public void onAdLoaded() {
                        material.adView = holder.banner.getAdView();
                        callback.onSuccess(Collections.<Object>singletonList(material));
                    }

                    @Override
                    public void onAdShow() {
                        material.notifyShow();
                    }

                    @Override
                    public void onAdClick() {
                        material.notifyClick();
                    }

                    @Override
                    public void onAdClose() {
                        material.notifyClose();
                    }
                });

                holder.banner.loadAd();
            }
        });
    }

    public static class BannerHolder {
        public JadBanner banner;
    }
}
