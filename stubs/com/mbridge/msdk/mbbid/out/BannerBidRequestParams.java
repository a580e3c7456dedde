// Stand-in for the Mintegral SDK banner bid request (com.mbridge.msdk.mbbid.out.BannerBidRequestParams).
package com.mbridge.msdk.mbbid.out;

public class BannerBidRequestParams extends BidRequestParams {
    public BannerBidRequestParams(String placementId, String unitId, int width, int height) {
        super(placementId, unitId);
    }
}
