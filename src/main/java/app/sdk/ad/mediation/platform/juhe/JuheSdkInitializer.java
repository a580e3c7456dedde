package app.sdk.ad.mediation.platform.juhe;

import android.content.Context;

import com.voguetool.sdk.client.SdkConfiguration;

/**
 * Starts the Juhe (voguetool) SDK with the app id from the ad config.
 */
public class JuheSdkInitializer {

    public static void initSdk(Context context, String appId) {
        SdkConfiguration.init(context, new SdkConfiguration.Builder().setAppId(appId).build());
    }
}
