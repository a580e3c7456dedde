// Stand-in for the Mintegral SDK advanced native bid request (com.mbridge.msdk.mbbid.out.AdvancedNativeBidRequestParams).
package com.mbridge.msdk.mbbid.out;

public class AdvancedNativeBidRequestParams extends BidRequestParams {
    public AdvancedNativeBidRequestParams(String placementId, String unitId, int width, int height) {
        super(placementId, unitId);
    }
}
