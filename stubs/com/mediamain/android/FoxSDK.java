// Stand-in for the Tuia (Fox) SDK entry (com.mediamain.android.FoxSDK): init succeeds.
package com.mediamain.android;

import android.app.Application;

import com.mediamain.android.base.config.FoxConfig;

public class FoxSDK {
    public static FoxConfig config;

    public static void init(Application application, FoxConfig foxConfig) {
        config = foxConfig;
    }
}
