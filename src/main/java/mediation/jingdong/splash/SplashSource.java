/*
 * Loads a Jad splash ad into a caller-supplied container for one activity. The size is chosen and
 * converted with px2dp into placement params, which also carry the tolerate time, skip time and
 * click area type. The JadSplash is kept in a field that the listener reads once loading finishes,
 * and loadAd starts the request. The load event passes the splash view to an ExpressSplashMaterial
 * built from the container and callback, and later show, click and close events go to that
 * material.
 */
package mediation.jingdong.splash;

import app.ad.api.SplashCallback;
import app.ad.api.SplashLoader;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.splash.JadSplash;
import com.jd.ad.sdk.work.JadPlacementParams;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.source.common.ExpressSplashMaterial;
import com.xyz.sdk.e.utils.IDensityUtils;

/**
 * 京东联盟开屏
 */
public class SplashSource implements SplashLoader {

    /**
     * Set on each load call, and read by that load's listener to fetch the ad view. A second load
     * on the same instance replaces it.
     */
    public JadSplash splash;

    @Override
    public void load(Activity activity, RequestContext request, ViewGroup container, final SplashCallback callback) {
        int width;
        int height;
        IDensityUtils densityUtils = CM.use(IDensityUtils.class);
        // Both request values must be positive to be used as pixel width and height. Otherwise the
        // full screen width and height from the display metrics are used.
        if (request.clickCount > 0 && request.maxCount > 0) {
            width = request.clickCount;
            height = request.maxCount;
        } else {
            DisplayMetrics m = new DisplayMetrics();
            WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(m);
            width = m.widthPixels;
            height = m.heightPixels;
        }

        JadPlacementParams placementParams = new JadPlacementParams.Builder()
                .setPlacementId(request.pageType)
                .setSize(densityUtils.px2dp(activity, width), densityUtils.px2dp(activity, height))
                .setTolerateTime(5.0f)
                .setSkipTime(5)
                .setSplashAdClickAreaType(0)
                .build();
        // The material is built before the SDK call so the listener can report to it. It owns the
        // container and callback that receive the loaded view.
        final ExpressSplashMaterial material = new ExpressSplashMaterial(container, callback);
        splash = new JadSplash(activity, placementParams, new JadListener() {
            @Override
            public void onAdLoaded() {
                material.notifyLoaded(splash.getAdView());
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

        splash.loadAd();
    }

    @Override
    public void cancel() {
    }
}
