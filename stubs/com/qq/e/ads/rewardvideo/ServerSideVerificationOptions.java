// Stand-in for the GDT SDK server-side reward verification options (com.qq.e.ads.rewardvideo.ServerSideVerificationOptions).
package com.qq.e.ads.rewardvideo;

public class ServerSideVerificationOptions {
    /**
     * Setters drop their values here; GDT's builder keeps them.
     */
    public static class Builder {
        private final ServerSideVerificationOptions options = new ServerSideVerificationOptions();

        public Builder setCustomData(String data) {
            return this;
        }

        public Builder setUserId(String id) {
            return this;
        }

        public ServerSideVerificationOptions build() {
            return options;
        }
    }
}
