/*
 * Holds the host's SDK settings: custom params, default slot config provider, image loader and
 * three flags. Builder fills one FJAdConfig through chained setters, and build returns that same
 * object. Calling a setter after build therefore changes a config already handed out. Fields are
 * public; the getters only read them.
 */
package com.xyz.sdk.e;

import com.xyz.sdk.e.common.IImageLoader;
import com.xyz.sdk.e.mediation.api.IDefaultSlotConfigProvider;

/**
 * What the host app configures for the SDK; built with FJAdConfig.Builder.
 */
public class FJAdConfig {

    /**
     * This is the source of ids, location and keys, and stays null unless the host sets it.
     */
    public ICustomParams customParams;
    public IDefaultSlotConfigProvider defaultConfigProvider;
    public IImageLoader imageLoader;
    /**
     * debug and testServer start false; only initSourceSDK is set true, by the Builder.
     */
    public boolean debug;
    public boolean testServer;
    public boolean initSourceSDK;

    public ICustomParams getCustomParams() {
        return customParams;
    }

    public IDefaultSlotConfigProvider getDefaultConfigProvider() {
        return defaultConfigProvider;
    }

    public IImageLoader getImageLoader() {
        return imageLoader;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isTestServer() {
        return testServer;
    }

    public boolean isInitSourceSDK() {
        return initSourceSDK;
    }

    public static class Builder {

        /**
         * Created once per Builder; each setter writes straight into it, with no copy or
         * validation.
         */
        public final FJAdConfig config = new FJAdConfig();

        public Builder() {
            // The network SDKs, polling and reports are on unless the host turns them off.
            config.initSourceSDK = true;
        }

        public Builder setCustomParams(ICustomParams customParams) {
            config.customParams = customParams;
            return this;
        }

        public Builder setDefaultConfigProvider(IDefaultSlotConfigProvider provider) {
            config.defaultConfigProvider = provider;
            return this;
        }

        public Builder setImageLoader(IImageLoader imageLoader) {
            config.imageLoader = imageLoader;
            return this;
        }

        public Builder setDebug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder setTestServer(boolean testServer) {
            config.testServer = testServer;
            return this;
        }

        public Builder setInitSourceSDK(boolean initSourceSDK) {
            config.initSourceSDK = initSourceSDK;
            return this;
        }

        public FJAdConfig build() {
            return config;
        }
    }
}
