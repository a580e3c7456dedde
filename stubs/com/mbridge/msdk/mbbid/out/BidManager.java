// Stand-in for the Mintegral SDK bidding (com.mbridge.msdk.mbbid.out.BidManager): bid() answers with a token for the placement and unit.
package com.mbridge.msdk.mbbid.out;

import standin.PlainAd;

public class BidManager {
    private final String placementId;
    private final String unitId;
    private BidListennning listener;

    public BidManager(BidRequestParams params) {
        this(params.placementId, params.unitId);
    }

    public BidManager(String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public void setBidListener(BidListennning l) {
        listener = l;
    }

    public void bid() {
        BidResponsed response = new BidResponsed(placementId + "/" + unitId);
        PlainAd.post(() -> listener.onSuccessed(response));
    }
}
