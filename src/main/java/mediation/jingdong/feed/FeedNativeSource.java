/*
 * Loads one Jad native feed ad through the JadNative singleton and delivers its view in a single
 * ExpressFeedMaterial. The slot takes pageType as the placement id and an image size converted
 * from pixels with px2dp. There is no ad object to hold here: the loaded JadNativeAd arrives as
 * the callback argument. Its view is read from it, then the material is passed on, and later show,
 * click and close events go to the same material.
 */
package mediation.jingdong.feed;

import app.sdk.core.loader.LoadCallback;
import app.sdk.core.loader.MaterialLoader;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.jd.ad.sdk.JadNative;
import com.jd.ad.sdk.core.an.JadNativeAd;
import com.jd.ad.sdk.core.an.JadNativeAdCallback;
import com.jd.ad.sdk.model.JadNativeSlot;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.source.IEmbeddedMaterial;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.source.common.ExpressFeedMaterial;
import com.xyz.sdk.e.utils.IDensityUtils;

import java.util.Collections;

/**
 * 京东联盟信息流
 */
public class FeedNativeSource implements MaterialLoader<IEmbeddedMaterial> {

    @Override
    public void load(Context context, RequestContext request, final LoadCallback<IEmbeddedMaterial> callback) {
        int width;
        int height;
        IDensityUtils densityUtils = CM.use(IDensityUtils.class);
        // Both request values must be positive to be used as pixel width and height. Otherwise the
        // full screen width is used and height is two thirds of it, so a 1080px-wide screen gives
        // 1080 by 720.
        if (request.clickCount > 0 && request.maxCount > 0) {
            width = request.clickCount;
            height = request.maxCount;
        } else {
            DisplayMetrics m = new DisplayMetrics();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(m);
            width = m.widthPixels;
            height = (int) (width * 0.6666667f);
        }

        JadNativeSlot slot = new JadNativeSlot.Builder().setPlacementId(request.pageType)
                .setImageSize(densityUtils.px2dp(context, width), densityUtils.px2dp(context, height)).build();
        final ExpressFeedMaterial material = new ExpressFeedMaterial();
        JadNative.getInstance().loadFeedAd(context, slot, new JadNativeAdCallback() {
            @Override
            public void onAdLoaded(JadNativeAd ad) {
                // The view is taken only once the SDK reports a load, so the material reaches the
                // callback with its adView already set.
                material.adView = ad.getAdView();
                callback.onSuccess(Collections.<IEmbeddedMaterial>singletonList(material));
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


    }
}
