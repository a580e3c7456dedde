// Stand-in for the Klevin SDK config (com.tencent.klevin.KlevinConfig).
package com.tencent.klevin;

public class KlevinConfig {
    public String appId;

    public static class Builder {
        private final KlevinConfig config = new KlevinConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public KlevinConfig build() {
            return config;
        }
    }
}
