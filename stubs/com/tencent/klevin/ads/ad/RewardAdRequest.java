// Stand-in for the Klevin SDK request com.tencent.klevin.ads.ad.RewardAdRequest: the position id.
package com.tencent.klevin.ads.ad;

public class RewardAdRequest {
    public long posId;

    public static class Builder {
        private final RewardAdRequest request = new RewardAdRequest();

        public Builder setPosId(long posId) {
            request.posId = posId;
            return this;
        }

        public Builder setAdCount(int adCount) {
            return this;
        }

        public RewardAdRequest build() {
            return request;
        }
    }
}
