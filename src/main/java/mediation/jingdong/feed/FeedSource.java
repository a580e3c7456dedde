/*
 * Loads one Jad template feed ad through JadFeed and delivers it as a single ExpressFeedMaterial.
 * The size is chosen first and converted with px2dp into placement params keyed by pageType. Then
 * the JadFeed is created with a listener and loadAd is called. On the load event, the feed's view
 * is stored on the material before the callback runs. Show, click and close events then go to that
 * material.
 */
package mediation.jingdong.feed;

import app.sdk.core.loader.LoadCallback;
import app.sdk.core.loader.MaterialLoader;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.feed.JadFeed;
import com.jd.ad.sdk.work.JadPlacementParams;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.source.common.ExpressFeedMaterial;
import com.xyz.sdk.e.utils.IDensityUtils;

import java.util.Collections;

/**
 * 京东联盟信息流
 */
public class FeedSource implements MaterialLoader<Object> {

    @Override
    public void load(Context context, RequestContext request, final LoadCallback<Object> callback) {
        int width;
        int height;
        IDensityUtils densityUtils = CM.use(IDensityUtils.class);
        // Both request values must be positive to be used as pixel width and height. Otherwise
        // width is the screen width and height is 0.5625 of it, truncated: a 1080px screen gives
        // 1080 by 607.
        if (request.clickCount > 0 && request.maxCount > 0) {
            width = request.clickCount;
            height = request.maxCount;
        } else {
            DisplayMetrics m = new DisplayMetrics();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(m);
            width = m.widthPixels;
            height = (int) (width * 0.5625f);
        }

        JadPlacementParams param = new JadPlacementParams.Builder()
                .setPlacementId(request.pageType)
                .setSize(densityUtils.px2dp(context, width), densityUtils.px2dp(context, height))
                .setCloseHide(false)
                .build();

        // The final holder lets the listener read the JadFeed assigned in the same statement.
        // loadAd is called only after that assignment, so holder.feed is set before a load event
        // can read it.
        final FeedHolder holder = new FeedHolder();
        final ExpressFeedMaterial material = new ExpressFeedMaterial();
        holder.feed = new JadFeed(context, param, new JadListener() {
            @Override
            public void onAdLoaded() {
                material.adView = holder.feed.getAdView();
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

        holder.feed.loadAd();
    }

    public static class FeedHolder {
        public JadFeed feed;
    }
}
