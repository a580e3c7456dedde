// Stand-in for the GDT SDK server-side reward verification options (com.qq.e.ads.rewardvideo.ServerSideVerificationOptions).
package com.qq.e.ads.rewardvideo;

public class ServerSideVerificationOptions {
    public String customData;
    public String userId;

    public static class Builder {
        private final ServerSideVerificationOptions options = new ServerSideVerificationOptions();

        public Builder setCustomData(String data) {
            options.customData = data;
            return this;
        }

        public Builder setUserId(String id) {
            options.userId = id;
            return this;
        }

        public ServerSideVerificationOptions build() {
            return options;
        }
    }
}
