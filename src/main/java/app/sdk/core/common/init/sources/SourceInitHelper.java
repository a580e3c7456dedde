package app.sdk.core.common.init.sources;

import android.content.Context;

import com.meishu.sdk.core.MSAdConfig;

/**
 * Starts the Meishu SDK with the app id from the ad config.
 */
public class SourceInitHelper {

    public static void init(Context context, String appId) {
        MSAdConfig.init(context, new MSAdConfig.Builder().appId(appId).build());
    }
}
