/*
 * Starts the Mintegral SDK at most once per process and then registers the Mintegral loaders. It
 * returns quietly when the SDK classes are absent, and registration runs only if init throws
 * nothing.
 */
package app.mintegral;

import app.sdk.ad.mediation.platform.ClassChecker;
import app.sdk.ad.mediation.platform.SdkInitializer;

import android.content.Context;

import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.xyz.sdk.e.IFullCustomParams;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.MediationManager;

import java.util.Map;

public class MintegralSdkInitializer implements SdkInitializer {

    public static boolean sdkInitialized;

    @Override
    public void initSdk(Context context, String mode) {
        if (!ClassChecker.isClassPresent("com.mbridge.msdk.out.MBridgeSDKFactory")) {
            return;
        }
        if (sdkInitialized) {
            return;
        }
        // The flag is set before init, so a failed init is not retried and its loaders are never
        // registered.
        sdkInitialized = true;
        try {
            MBridgeSDK mbridgeSDK = MBridgeSDKFactory.getMBridgeSDK();
            // The configuration comes from mode and the Mintegral app key in the custom params.
            Map<String, String> map = mbridgeSDK.getMBConfigurationMap(mode, CM.use(IFullCustomParams.class).getMTGAppKey());
            mbridgeSDK.init(map, context);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        MintegralRegistrar.registerSources(MediationManager.getInstance());
    }
}
