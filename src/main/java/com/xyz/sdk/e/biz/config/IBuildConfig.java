/*
 * Mutable build flags for debug, source SDK init and test server; only the test-server read takes
 * a Context.
 */
package com.xyz.sdk.e.biz.config;

import android.content.Context;

public interface IBuildConfig {

    boolean isDebug();

    boolean isInitSourceSDK();

    boolean isTestServer(Context context);

    void setDebug(boolean debug);

    void setInitSourceSDK(boolean init);

    void setTestServer(boolean test);
}
