package app.ad.csj.material;

import android.app.Activity;
import android.content.Context;

import com.bykv.vk.openvk.TTCustomController;
import com.bykv.vk.openvk.TTVfConfig;
import com.bykv.vk.openvk.TTVfSdk;
import com.xyz.sdk.e.common.AppStateCallback;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.e.components.CM;

public class CsjSdkInitializer {

    /**
     * Set after the first init call so later calls return early. It is set before the SDK init
     * callback reports, so it does not reflect whether init succeeded.
     */
    public static boolean initialized;

    /**
     * Read by the custom controller on every query, so location and Wi-Fi state access follow the
     * current foreground state without rebuilding the config.
     */
    public static boolean appForeground = true;

    public static AppStateCallback appStateCallback = new AppStateCallback() {
        @Override
        public void onAppForeground(Activity activity) {
            appForeground = true;
        }

        @Override
        public void onAppBackground(Activity activity) {
            appForeground = false;
        }
    };

    public static void init(Context context, String cjAppId, String cjAppName, TTVfSdk.InitCallback callback) {
        initSdk(context, cjAppId, cjAppName, callback);
    }

    public static void initSdk(Context context, String appId, String appName, TTVfSdk.InitCallback callback) {
        if (initialized) {
            return;
        }
        TTVfConfig config = buildConfig(context, appId, appName);
        TTVfSdk.init(context, config, callback);

        IActivityLifecycleObservable activityLifecycleObservable = CM.use(IActivityLifecycleObservable.class);
        // Seeded from the current state before subscribing, so the flag is correct even before the
        // first foreground or background event.
        if (activityLifecycleObservable.isAppForeground()) {
            appForeground = true;
        } else {
            appForeground = false;
        }
        activityLifecycleObservable.addAppStateCallback(appStateCallback);

        initialized = true;
    }

    public static TTVfConfig buildConfig(Context context, String appId, String appName) {
        return new TTVfConfig.Builder()
                .appId(appId)
                .useTextureView(true) //使用TextureView控件播放视频
                .appName(appName)
                .titleBarTheme(0)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .debug(false)
                .directDownloadNetworkType(4, 6, 5, 3) //允许直接下载的网络状态集合
                .supportMultiProcess(false)//是否支持多进程
                .customController(new TTCustomController() {
                    // 仅在应用处于前台时允许获取位置
                    @Override
                    public boolean isCanUseLocation() {
                        return CsjSdkInitializer.appForeground;
                    }

                    // Wi-Fi state access is gated on foreground the same way as location.
                    @Override
                    public boolean isCanUseWifiState() {
                        return CsjSdkInitializer.appForeground;
                    }
                })
                .build();
    }
}
