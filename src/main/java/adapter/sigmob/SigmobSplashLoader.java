/*
 * Loads a Sigmob splash ad on the main thread and reports it through a SplashCallback. load first
 * checks the activity. It then builds a request with auto-hide disabled and a fetch delay of 5,
 * and loads the ad without showing it. On load success, a Material that wraps the WindSplashAD is
 * passed to onLoaded together with the container. Show, close and click events from the SDK
 * listener go to the same callback, and onShow receives the stored material. Each load call
 * overwrites the splashAd and material fields, so a loader instance tracks only its latest ad.
 */
package adapter.sigmob;

import android.app.Activity;
import android.view.ViewGroup;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.mediation.source.SplashMaterial;
import com.xyz.sdk.e.utils.IHandlerUtils;
import com.xyz.sdk.e.utils.IUtils;
import com.xyz.sdk.e.utils.TouchUtils;

import app.ad.api.SplashCallback;
import app.ad.api.SplashLoader;
import app.mintegral.MintegralAdInfo;

/**
 * 加载开屏广告
 */
public class SigmobSplashLoader implements SplashLoader {
    /**
     * Assigned inside the posted runnable before loadAdOnly is called. The listener reads it when
     * it builds the Material.
     */
    public com.sigmob.windad.Splash.WindSplashAD splashAd;
    /**
     * Set only on load success, and then passed to onShow with the container.
     */
    public Material material;

    /**
     * @param activity        当前活动
     * @param requestContext  请求广告需要使用的信息
     * @param container       存放广告的view；
     * @param splashCallback  广告事件回调
     */
    @Override
    public void load(final Activity activity, final RequestContext requestContext, final ViewGroup container, final SplashCallback splashCallback) {
        // The request is built on the main thread, ahead of other queued messages.
        CM.use(IHandlerUtils.class).mainHandler().postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                // A null or finished activity ends the load before any SDK object is created.
                if (activity == null || !CM.use(IUtils.class).isActivityAlive(activity)) {
                    // 广告位对应的SDK开屏广告，如果请求的时候activity已经释放，则回调错误码
                    if (splashCallback != null) {
                        splashCallback.onError(-1, "activity not alive");
                    }
                    return;
                }
                WindSplashAdRequest request = new WindSplashAdRequest(requestContext.pageType, requestContext.placementId, null);
                request.setDisableAutoHideAd(true);//禁用自动隐藏开屏
                request.setFetchDelay(5);//设置拉取时间为5秒
                splashAd = new WindSplashAD(activity, request, new WindSplashADListener() {
                    @Override
                    public void onSplashAdSuccessLoad(String placementId) {
                        // The material is created only when a callback exists to receive it.
                        SplashCallback splashCallback2 = splashCallback;
                        if (splashCallback2 != null) {
                            material = new Material(splashAd);
                            splashCallback2.onLoaded(container, material);
                        }
                    }

                    @Override
                    public void onSplashAdFailToLoad(WindAdError error, String placementId) {
                        SplashCallback splashCallback2 = splashCallback;
                        if (splashCallback2 != null) {
                            // A null error is reported as "load failed" with code -1.
                            splashCallback2.onError(-1, error == null ? "load failed" : error.getMessage());
                        }
                    }

                    @Override
                    public void onSplashAdShow(String placementId) {
                        if (splashCallback != null) splashCallback.onShow(container, material);
                    }

                    @Override
                    public void onSplashAdClose(String placementId) {
                        if (splashCallback != null) splashCallback.onDismiss();
                    }

                    @Override
                    public void onSplashAdClick(String placementId) {
                        if (splashCallback != null) splashCallback.onClick();
                    }

                    // Card clicks and mute changes are not forwarded to the callback.
                    @Override
                    public void onSplashCardClick(String s) {

                    }

                    @Override
                    public void onSplashAdMuteChange(boolean isMute, String placementId) {
                    }
                });

                // Only loads; the material shows the ad in the container when the round picks it.
                splashAd.loadAdOnly();// 仅加载，不展示

            }
        });
    }

    /**
     * Does nothing, so a load already in progress still reports through its callback.
     */
    @Override
    public void cancel() {

    }

    /** A loaded Sigmob splash, shown in the container when the round picks it. */
    public static class Material extends SplashMaterial {
        public WindSplashAD splashAd;

        /**
         * The parent receives a new MintegralAdInfo, and the splash object is kept so that addView
         * can show it.
         */
        public Material(WindSplashAD splashAd) {
            super(new MintegralAdInfo());
            this.splashAd = splashAd;
        }

        @Override
        public void addView(Activity activity, ViewGroup container) {
            // The container is linked to this material through TouchUtils before the SDK draws the
            // splash into it.
            TouchUtils.attachTouchInfo(container, this);
            splashAd.show(container);
        }
    }
}
