/*
 * Starts the Funeng ad SDK once per process and registers its ad sources with the mediation
 * manager, skipping both steps when the SDK class is not on the classpath.
 */
package adapter.funeng;

import android.content.Context;

import app.sdk.ad.mediation.platform.ClassChecker;
import app.sdk.ad.mediation.platform.SdkInitializer;

import com.fn.sdk.FnAdSDK;
import com.fn.sdk.config.FnConfig;
import com.xyz.sdk.e.mediation.MediationManager;

public class FunengInitializer implements SdkInitializer {

    /**
     * Static, so it guards across all instances; it is set only after the class check passes, so a
     * missing SDK never marks it.
     */
    public static boolean initialized = false;

    /**
     * 初始化SDK
     *
     * @param config 初始化参数
     */
    @Override
    public void initSdk(Context context, String config) {
        String className = "com.fn.sdk.FnAdSDK";
        // skip when the SDK is not bundled
        if (!ClassChecker.isClassPresent(className)) {
            return;
        }
        if (initialized) {
            return;
        }
        // Set before the SDK call, so a second call returns early even if initFnSDK throws.
        initialized = true;
        // The config string is used as the app ID.
        FnAdSDK.initFnSDK(context, new FnConfig.Builder().appId(config).test(false)
                .debug(true).build());
        FunengRegistry.registerSources(MediationManager.getInstance());
    }
}
