/*
 * Initializes the Umeng SDK once across all instances and then registers the Umeng loaders. It
 * does nothing if UMConfigure is not on the classpath, and it turns logging off before preInit and
 * init run.
 */
package ads.umeng;

import app.sdk.ad.mediation.platform.ClassChecker;
import app.sdk.ad.mediation.platform.SdkInitializer;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;
import com.xyz.sdk.e.mediation.MediationManager;

public class UmengSdkInitializer implements SdkInitializer {

    /**
     * Static, so the guard covers every instance of this class.
     */
    public static boolean initialized;

    @Override
    public void initSdk(Context context, String appKey) {
        if (!ClassChecker.isClassPresent("com.umeng.commonsdk.UMConfigure")) {
            return;
        }
        if (initialized) {
            return;
        }
        initialized = true;
        UMConfigure.setLogEnabled(false);
        UMConfigure.preInit(context, appKey, "");
        UMConfigure.init(context, appKey, "", UMConfigure.DEVICE_TYPE_PHONE, null);
        UmengMediationRegistry.registerSources(MediationManager.getInstance());
    }
}
