/*
 * Initializes the Fox ad SDK once per initializer object, then registers the Tuia loaders with the
 * global MediationManager. It returns silently when the FoxSDK class is absent. It sets user
 * consent and the oaid on FoxUserDataController, then builds a FoxConfig from the given key plus
 * the host's app name, appVer value and Tuia key and secret. Sources are registered only after
 * FoxSDK.init.
 */
package ads.tuia;

import app.sdk.ad.mediation.platform.ClassChecker;
import app.sdk.ad.mediation.platform.SdkInitializer;

import android.app.Application;
import android.content.Context;

import com.mediamain.android.FoxSDK;
import com.mediamain.android.base.config.FoxConfig;
import com.mediamain.android.controller.FoxUserDataController;
import com.xyz.sdk.e.IFullCustomParams;
import com.xyz.sdk.e.biz.params.IPresetParams;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.MediationManager;
import com.xyz.sdk.e.utils.IAppUtils;

public class TuiaSdkInitializer implements SdkInitializer {

    /**
     * Per instance, not static, so the guard only stops repeat calls on the same object.
     */
    public boolean initialized;

    @Override
    public void initSdk(Context context, String key) {
        if (!ClassChecker.isClassPresent("com.mediamain.android.FoxSDK")) {
            return;
        }
        if (initialized) {
            return;
        }
        // Set before any SDK call, so if a later step throws, further calls still return early
        // without retrying.
        initialized = true;
        FoxUserDataController.getInstance().setUserAgree(true);
        String appName = CM.use(IAppUtils.class).appName(context);
        IFullCustomParams customParams = CM.use(IFullCustomParams.class);
        String sdkVer = CM.use(IPresetParams.class).appVer();
        String deviceId = CM.use(IFullCustomParams.class).oaid();
        FoxUserDataController.getInstance().setOaid(deviceId);
        FoxConfig config = new FoxConfig.Builder()
                .setAppId(key)
                .setVersion(sdkVer)
                .setBundle(context.getPackageName())
                .setName(appName)
                .setAppKey(customParams.getTuiaAppKey())
                .setAppSecret(customParams.getTuiaAppSecret())
                .setUserDataController(null)
                .setDebug(false)
                .build();
        // The context must be an Application instance, or this cast throws ClassCastException.
        FoxSDK.init((Application) context, config);
        TuiaMediationRegistry.registerSources(MediationManager.getInstance());
    }
}
