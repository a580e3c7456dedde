// Stand-in for the Mintegral SDK splash bid request (com.mbridge.msdk.mbbid.out.SplashBidRequestParams).
package com.mbridge.msdk.mbbid.out;

public class SplashBidRequestParams extends BidRequestParams {
    public SplashBidRequestParams(String placementId, String unitId, boolean option, int mode, int first, int second) {
        super(placementId, unitId);
    }
}
