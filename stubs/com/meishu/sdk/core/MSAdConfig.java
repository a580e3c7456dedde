// Stand-in for the Meishu SDK's config and start (com.meishu.sdk.core.MSAdConfig): init keeps the config; no network.
package com.meishu.sdk.core;

import android.content.Context;

public class MSAdConfig {
    public static MSAdConfig current;
    public String appId;

    public static void init(Context context, MSAdConfig config) {
        current = config;
    }

    public static class Builder {
        private final MSAdConfig config = new MSAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public MSAdConfig build() {
            return config;
        }
    }
}
