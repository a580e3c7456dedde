// Stand-in for the voguetool (Juhe) SDK's config and start (com.voguetool.sdk.client.SdkConfiguration): init keeps the config; no network.
package com.voguetool.sdk.client;

import android.content.Context;

public class SdkConfiguration {
    public static SdkConfiguration current;
    public String appId;

    public static void init(Context context, SdkConfiguration configuration) {
        current = configuration;
    }

    public static class Builder {
        private final SdkConfiguration configuration = new SdkConfiguration();

        public Builder setAppId(String appId) {
            configuration.appId = appId;
            return this;
        }

        public SdkConfiguration build() {
            return configuration;
        }
    }
}
