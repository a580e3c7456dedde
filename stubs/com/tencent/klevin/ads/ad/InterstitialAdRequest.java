// Stand-in for the Klevin SDK request com.tencent.klevin.ads.ad.InterstitialAdRequest: the position id.
package com.tencent.klevin.ads.ad;

public class InterstitialAdRequest {
    public long posId;

    public static class Builder {
        private final InterstitialAdRequest request = new InterstitialAdRequest();

        public Builder setPosId(long posId) {
            request.posId = posId;
            return this;
        }

        public Builder setAdCount(int adCount) {
            return this;
        }

        public InterstitialAdRequest build() {
            return request;
        }
    }
}
