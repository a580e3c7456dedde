/*
 * Holds three build flags behind the IBuildConfig interface; each setter stores the value its
 * matching getter returns, and every flag is false until it is set.
 */
package app.config.links;

import android.content.Context;

import com.xyz.sdk.e.biz.config.IBuildConfig;

public class BuildConfigImpl implements IBuildConfig{
    public boolean debug;
    public boolean initSourceSDK;

    @Override
    public boolean isDebug() {
        return debug;
    }

    @Override
    public boolean isInitSourceSDK() {
        return initSourceSDK;
    }

    @Override
    public boolean isTestServer(Context context) {
        // The context argument is ignored; the answer is just the last value passed to
        // setTestServer.
        return testServer;
    }

    public boolean testServer;

    @Override
    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    @Override
    public void setInitSourceSDK(boolean init) {
        this.initSourceSDK = init;
    }

    @Override
    public void setTestServer(boolean test) {
        this.testServer = test;
    }
}
