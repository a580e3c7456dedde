// Stand-in for the Klevin SDK request com.tencent.klevin.ads.ad.SplashAdRequest: the position id.
package com.tencent.klevin.ads.ad;

public class SplashAdRequest {
    public long posId;

    public static class Builder {
        private final SplashAdRequest request = new SplashAdRequest();

        public Builder setPosId(long posId) {
            request.posId = posId;
            return this;
        }

        public Builder setAdCount(int adCount) {
            return this;
        }

        public SplashAdRequest build() {
            return request;
        }
    }
}
