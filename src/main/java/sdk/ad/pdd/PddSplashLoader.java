/*
 * Shows a splash ad in the given container through SplashAdvert, which fetches and shows in one
 * call. The size is read from the container after a layout pass. If it is not yet known, the
 * context's clickCount and maxCount are used, then the screen width with a height 1.5 times that
 * width. SDK events go to an ExpressSplashMaterial that wraps the container and callback, while
 * errors go straight to the callback.
 */
package sdk.ad.pdd;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import app.ad.api.SplashCallback;
import app.ad.api.SplashLoader;

import com.xunmeng.amiibo.AdvertParam;
import com.xunmeng.amiibo.splashAD.SplashADListener;
import com.xunmeng.amiibo.splashAD.SplashAdvert;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.source.common.ExpressSplashMaterial;

public class PddSplashLoader implements SplashLoader {

    public SplashAdvert splashAdvert;

    @Override
    public void load(final Activity activity, final RequestContext context, final ViewGroup container, SplashCallback callback) {
        // The SDK fetches and shows in one call, so the show is also the load.
        final ExpressSplashMaterial material = new ExpressSplashMaterial(container, callback);
        SplashADListener splashADListener = new SplashADListener() {
            @Override
            public void onAdShow() // 广告展示成功回调
            {
                // Loaded is reported first, then shown, within the same event.
                material.notifyLoaded(null);
                material.notifyShow();
            }

            @Override
            public void onAdDismiss() // 广告关闭回调
            {
                material.notifyClose();
            }

            @Override
            public void onAdError(int i) // 广告展示失败回调
            {
                callback.onError(i, "pdd error");
            }

            @Override
            public void onAdClicked() // 广告Landing Page展示回调
            {
                material.notifyClick();
            }
        };
        // Made visible first so the container takes part in layout and can be measured before the
        // posted task runs.
        container.setVisibility(View.VISIBLE);
        // Posting delays the size read until after pending layout, when the container may have its
        // real size.
        container.post(new Runnable() {
            @Override
            public void run() {
                int h = container.getHeight();
                int w = container.getWidth();
                // A zero width or height means no size yet; e.g. with clickCount 0 on a 1080 px
                // wide screen this gives 1080 by 1620.
                if (h == 0 || w == 0) {
                    if (context.clickCount > 0 && context.maxCount > 0) {
                        w = context.clickCount;
                        h = context.maxCount;
                    } else {
                        DisplayMetrics dm = new DisplayMetrics();
                        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                        windowManager.getDefaultDisplay().getMetrics(dm);
                        w = dm.widthPixels;
                        h = (int) (w * 1.5f);
                    }
                }
                // The ad is kept in a field, replacing any ad from an earlier load.
                splashAdvert = new SplashAdvert(new AdvertParam(context.pageType, w, h, 1), splashADListener);
                splashAdvert.fetchAndShowIn(container);
            }
        });
    }

    @Override
    public void cancel() {

    }


}
