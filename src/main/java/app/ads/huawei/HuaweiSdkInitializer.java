/*
 * Starts the Huawei ad SDK once per process and then registers this module's ad loaders with the
 * mediation manager. It does nothing when the SDK classes are absent.
 */
package app.ads.huawei;

import android.content.Context;

import app.sdk.ad.mediation.platform.ClassChecker;
import app.sdk.ad.mediation.platform.SdkInitializer;

import com.huawei.openalliance.ad.inter.HiAd;
import com.xyz.sdk.e.mediation.MediationManager;

public class HuaweiSdkInitializer implements SdkInitializer {

    /**
     * Static, so it guards across every initializer instance. It is set before the SDK calls and
     * never reset, so a call that throws afterwards is not retried.
     */
    public static boolean initialized = false;

    @Override
    public void initSdk(Context context, String appId) {
        // skip when the Huawei SDK is not bundled
        if (!ClassChecker.isClassPresent("com.huawei.openalliance.ad.inter.HiAd")) {
            return;
        }
        if (initialized) {
            return;
        }
        initialized = true;
        HiAd.getInstance(context).initLog(true, 4);
        HiAd.getInstance(context).enableUserInfo(true);
        HuaweiSourceRegistrar.registerSources(MediationManager.getInstance());
    }
}
