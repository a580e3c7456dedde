// Stand-in for the Funeng ad SDK's init config (com.fn.sdk.config.FnConfig).
package com.fn.sdk.config;

public class FnConfig {
    public String appId;

    public static class Builder {
        private final FnConfig config = new FnConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder test(boolean test) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public FnConfig build() {
            return config;
        }
    }
}
