/*
 * Loads one Jad self-rendered interstitial through the JadNative singleton and wraps it in a
 * FullScreenInterstitialMaterial. The slot uses pageType as the placement id and a px2dp-converted
 * image size. On load, the material is given a shower that calls the ad's show method, so the ad
 * is displayed only when the material is shown. It is then delivered as a one-element list. Show,
 * click and close events are forwarded to the same material.
 */
package mediation.jingdong.interstitial;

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
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.source.common.FullScreenInterstitialMaterial;
import com.xyz.sdk.e.utils.IDensityUtils;

import java.util.Collections;

/**
 * 京东联盟自渲染插屏
 */
public class InterstitialNativeSource implements MaterialLoader<Object> {

    @Override
    public void load(Context context, RequestContext request, final LoadCallback<Object> callback) {
        int width;
        int height;
        IDensityUtils densityUtils = CM.use(IDensityUtils.class);
        // Both request values must be positive to be used as pixel width and height. Otherwise
        // width is the screen width and height is two thirds of it, e.g. 1080 by 720 on a 1080px
        // screen.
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
        final FullScreenInterstitialMaterial material = new FullScreenInterstitialMaterial();
        JadNative.getInstance().loadInterstitialAd(context, slot, new JadNativeAdCallback() {
            @Override
            public void onAdLoaded(JadNativeAd ad) {
                // The method reference keeps the loaded ad reachable through the material after
                // this callback returns.
                material.shower = ad::show;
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

    }

}
