// Stand-in for the Funeng ad SDK entry (com.fn.sdk.FnAdSDK): init succeeds.
package com.fn.sdk;

import android.content.Context;

import com.fn.sdk.config.FnConfig;

public class FnAdSDK {
    public static FnConfig config;

    public static void initFnSDK(Context context, FnConfig fnConfig) {
        config = fnConfig;
    }
}
