/*
 * Starts the WindAds SDK once, with the given app id and a key from the custom params. After a
 * start without exception it registers the ad sources with the mediation manager.
 */
package adapter.sigmob;

import app.sdk.ad.mediation.platform.ClassChecker;
import app.sdk.ad.mediation.platform.SdkInitializer;

import android.content.Context;

import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;
import com.xyz.sdk.e.IFullCustomParams;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.MediationManager;

public class SigmobSdkInitializer implements SdkInitializer {

    public static boolean initialized = false;

    @Override
    public void initSdk(Context context, String appId) {
        // Nothing happens when the SDK classes are absent from the classpath.
        boolean exists = ClassChecker.isClassPresent("com.sigmob.windad.WindAds");
        if (!exists) return;
        if (initialized) return;
        // The flag is set before starting, so a start that throws is not retried by later calls.
        initialized = true;
        try {
            WindAds windAds = WindAds.sharedAds();
            String smbAppKey = CM.use(IFullCustomParams.class).getSMBAppKey();
            windAds.startWithOptions(context, new WindAdOptions(appId, smbAppKey, false));
        } catch (Exception e) {
            e.printStackTrace();
            // Returning here skips registration, so no sources exist without a started SDK.
            return;
        }
        SigmobSourceRegistrar.registerSources(MediationManager.getInstance());
    }
}
