/*
 * Starts the Klevin SDK at most once unless a start fails, and registers the Klevin loaders after
 * the SDK reports success. Nothing happens if the SDK class is absent from the classpath, so
 * builds without the library skip this platform.
 */
package app.ads.klevin;

import app.sdk.ad.mediation.platform.ClassChecker;
import app.sdk.ad.mediation.platform.SdkInitializer;

import android.content.Context;

import com.tencent.klevin.KlevinConfig;
import com.tencent.klevin.KlevinManager;
import com.tencent.klevin.listener.InitializationListener;
import com.xyz.sdk.e.mediation.MediationManager;

public class KlevinSdkInitializer implements SdkInitializer {
    public static boolean initialized = false;

    @Override
    public void initSdk(Context context, String appId) {
        // Checking by class name avoids touching Klevin types when the library is missing.
        if (!ClassChecker.isClassPresent("com.tencent.klevin.KlevinManager")) {
            return;
        }

        if (initialized) {
            return;
        }
        // The flag is set before init runs and is cleared again on an init error, so a later call
        // can retry.
        initialized = true;
        KlevinManager.init(context, new KlevinConfig.Builder()
                .appId(appId)
                .build(), new InitializationListener() {
            @Override
            public void onSuccess() {
                // Registration waits for SDK success, so mediation has no Klevin sources until
                // this point.
                KlevinRegistrar.register(MediationManager.getInstance());
            }

            @Override
            public void onError(int code, String msg) {
                initialized = false;
            }
        });
    }

}
