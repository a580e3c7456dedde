// Stand-in for the Tuia SDK's init config (com.mediamain.android.base.config.FoxConfig).
package com.mediamain.android.base.config;

import com.mediamain.android.controller.FoxUserDataController;

public class FoxConfig {
    public String appId;

    public static class Builder {
        private final FoxConfig config = new FoxConfig();

        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        /**
         * Only appId is kept in this stub; these setters drop their values, which the SDK config
         * stores.
         */
        public Builder setVersion(String version) {
            return this;
        }

        public Builder setBundle(String bundle) {
            return this;
        }

        public Builder setName(String name) {
            return this;
        }

        public Builder setAppKey(String appKey) {
            return this;
        }

        public Builder setAppSecret(String appSecret) {
            return this;
        }

        public Builder setUserDataController(FoxUserDataController controller) {
            return this;
        }

        public Builder setDebug(boolean debug) {
            return this;
        }

        public FoxConfig build() {
            return config;
        }
    }
}
