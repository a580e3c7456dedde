// Stand-in for the Tanx SDK's init config (com.alimm.tanx.ui.TanxConfig).
package com.alimm.tanx.ui;

import com.alimm.tanx.ui.constant.SettingConfig;

public class TanxConfig {
    public String appId;

    public static class Builder {
        private final TanxConfig config = new TanxConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        /**
         * This stub keeps only appId; the real builder stores each of these settings.
         */
        public Builder appKey(String appKey) {
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public Builder appSecret(String appSecret) {
            return this;
        }

        public Builder oaid(String oaid) {
            return this;
        }

        public Builder oaidSwitch(boolean on) {
            return this;
        }

        public Builder imei(String imei) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder dark(SettingConfig setting) {
            return this;
        }

        public TanxConfig build() {
            return config;
        }
    }
}
