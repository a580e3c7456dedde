/*
 * Runs the app's startup sequence for an Application. It disables ParamCipher, registers the
 * application and its context in AppContext, and stores a channel string plus version-derived ids
 * in the business AppConfig. It then runs launch configuration and account setup. The AppConfig
 * used here is com.rallero.business.AppConfig, not the one in this package. The steps run in a
 * fixed order, so the later calls find AppContext already filled.
 */
package com.rallero.common.app;

import android.app.Application;
import android.content.Context;

import com.dorvevex.rallero.R;
import com.house.ParamCipher;
import com.rallero.business.AppContext;
import com.rallero.business.AppConfig;
import com.rallero.business.app.account.setup.AccountInitializer;
import com.rallero.business.app.config.AppLaunchConfigurer;

public class AppInitializer {

    public static void init(Application application) {
        Context context = application.getApplicationContext();
        ParamCipher.setEnabled(false);
        initSdks(application, context);
        initBusiness(context);
        AppLaunchConfigurer.configure(context, false);
        AccountInitializer.init(context);
    }

    private static void initSdks(Application application, Context context) {
        AppContext.setVisible(true);
        AppContext.setReady(false);
        AppContext.setApplication(application);
        AppContext.setContext(context);
    }

    private static void initBusiness(Context context) {
        AppConfig.setChannel(context.getResources().getString(R.string.ab));
        AppConfig.setUserId("1.0.5");
        // Example: "1.0.5" with each dot replaced by "0" gives "10005", so the device id becomes
        // "010005".
        AppConfig.setDeviceId("0" + "1.0.5".replace(".", "0"));
    }
}
