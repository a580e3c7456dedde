// Stand-in for the JD ad SDK's init config (com.jd.ad.sdk.JadYunSdkConfig).
package com.jd.ad.sdk;

import com.jd.ad.sdk.widget.JadCustomController;

public class JadYunSdkConfig {
    public String appId;

    public static class Builder {
        private final JadYunSdkConfig config = new JadYunSdkConfig();

        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        /**
         * Dropped here; JD's SDK reads it for privacy choices.
         */
        public Builder setCustomController(JadCustomController controller) {
            return this;
        }

        public JadYunSdkConfig build() {
            return config;
        }
    }
}
