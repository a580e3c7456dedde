// Stand-in for the Klevin SDK request com.tencent.klevin.ads.ad.NativeAdRequest: the position id and ad count.
package com.tencent.klevin.ads.ad;

public class NativeAdRequest {
    public long posId;
    public int adCount = 1;

    public static class Builder {
        private final NativeAdRequest request = new NativeAdRequest();

        public Builder setPosId(long posId) {
            request.posId = posId;
            return this;
        }

        public Builder setAdCount(int adCount) {
            request.adCount = adCount;
            return this;
        }

        public NativeAdRequest build() {
            return request;
        }
    }
}
