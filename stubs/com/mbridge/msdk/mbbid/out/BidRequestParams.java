// Shared part of the Mintegral SDK bid request stand-ins: the placement and unit a bid is for.
package com.mbridge.msdk.mbbid.out;

public class BidRequestParams {
    public final String placementId;
    public final String unitId;

    BidRequestParams(String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }
}
