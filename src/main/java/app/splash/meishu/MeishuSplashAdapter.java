/*
 * Loads a Meishu splash ad into the given container and reports load, show, error, click and
 * dismiss to the SplashCallback. One ExpressSplashMaterial, built up front, is passed with the
 * load and show events. The ad size is chosen before the loader starts: the container's laid-out
 * size, or a fallback when either side is 0. Then loadAdOnly starts the request.
 */
package app.splash.meishu;

import app.ad.api.SplashCallback;
import app.ad.api.SplashLoader;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.meishu.sdk.core.ad.splash.SplashAdListener;
import com.meishu.sdk.core.ad.splash.SplashAdLoader;
import com.meishu.sdk.core.loader.AdError;
import com.meishu.sdk.core.loader.Click;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.source.common.ExpressSplashMaterial;

public class MeishuSplashAdapter implements SplashLoader {

    @Override
    public void load(Activity activity, RequestContext requestContext, final ViewGroup splashContainer, final SplashCallback callback) {
        // The SDK puts the loaded ad into the container itself.
        final ExpressSplashMaterial material = new ExpressSplashMaterial(splashContainer, callback);
        //开屏广告
        final SplashAdListener listener = new SplashAdListener() {
            @Override
            public void onAdLoadError(AdError adError) {
                if (callback != null) {
                    // Load errors and show errors both go to onError with the SDK's code and
                    // message.
                    callback.onError(adError.getErrorCode(), adError.getErrorMessage());
                }
            }

            @Override
            public void onAdLoadSuccess() {
                if (callback != null) {
                    // Load success passes the container and the shared material.
                    callback.onLoaded(splashContainer, material);
                }
            }

            @Override
            public void onAdShow() {
                if (callback != null) {
                    callback.onShow(splashContainer, material);
                }
            }

            @Override
            public void onAdShowError(AdError adError) {
                if (callback != null) {
                    callback.onError(adError.getErrorCode(), adError.getErrorMessage());
                }
            }

            @Override
            public void onAdClicked(Click click) {
                if (callback != null) {
                    callback.onClick();
                }
            }

            @Override
            public void onAdDismiss() {
                if (callback != null) {
                    callback.onDismiss();
                }
            }
        };
        int width = splashContainer.getWidth();
        int height = splashContainer.getHeight();
        // A side of 0 means the container has not been laid out yet.
        if (width == 0 || height == 0) {
            // 容器尚未布局时，优先使用请求中的尺寸，否则按屏幕宽度和 1.5 倍高度
            if (requestContext.clickCount > 0 && requestContext.maxCount > 0) {
                width = requestContext.clickCount;
                height = requestContext.maxCount;
            } else {
                DisplayMetrics dm = new DisplayMetrics();
                WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                wm.getDefaultDisplay().getMetrics(dm);
                width = dm.widthPixels;
                // For example, a screen 1080 px wide gives a size of 1080 by 1620.
                height = (int) (width * 1.5f);
            }
        }
        // The listener is handed to the loader here, along with pageType and the container it
        // fills.
        SplashAdLoader loader = new SplashAdLoader(activity, splashContainer, requestContext.pageType, listener,5000);
        // The size chosen above is set before loadAdOnly starts the request.
        loader.setAdSize(width, height);
        loader.loadAdOnly();
    }

    @Override
    public void cancel() {

    }
}
