/*
 * Initialises the ad SDK at most once per process, using double-checked locking on a static flag.
 */
package ad.kuaishou.material;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;

public final class KsSdkInitializer {

    public static boolean initialized = false;

    public static void initSdk(Context context, String appKey, String appId) {
        if (initialized) {
            return;
        }
        synchronized (KsSdkInitializer.class) {
            if (initialized) {
                return;
            }
            // The flag is set before init runs, so if init throws, later calls still return
            // without retrying.
            initialized = true;
        }
        SdkConfig config = new SdkConfig.Builder()
                .appId(appId)
                .appName(appKey)
                .showNotification(true)
                .debug(false)
                .build();
        KsAdSDK.init(context, config);
    }
}
