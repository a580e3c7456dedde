/*
 * Initializes ULinkSdk once, with the app id and a secret key from the custom params, then
 * registers the feed and splash sources.
 */
package sdk.ad.pdd;

import app.sdk.ad.mediation.platform.ClassChecker;
import app.sdk.ad.mediation.platform.SdkInitializer;

import android.app.Application;
import android.content.Context;

import com.xunmeng.amiibo.ULinkSdk;
import com.xyz.sdk.e.IFullCustomParams;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.MediationManager;

public class PddSdkInitializer implements SdkInitializer {

    public static boolean initialized = false;

    @Override
    public void initSdk(Context context, String appId) {
        boolean exists = ClassChecker.isClassPresent("com.xunmeng.amiibo.ULinkSdk");
        if (!exists) return;
        if (initialized) return;
        initialized = true;
        String secCode = CM.use(IFullCustomParams.class).getPDDSecretKey();
        // The Context is cast to Application, so any other kind of Context throws
        // ClassCastException here.
        ULinkSdk.init((Application) context, appId, secCode, true);
        PddSourceRegistrar.registerSources(MediationManager.getInstance());
    }
}
