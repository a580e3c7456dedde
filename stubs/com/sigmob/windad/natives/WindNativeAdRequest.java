// Stand-in for the Sigmob SDK native request (com.sigmob.windad.natives.WindNativeAdRequest).
package com.sigmob.windad.natives;

import java.util.Map;

public class WindNativeAdRequest {
    public final String placementId;
    public final int adCount;

    /**
     * The userId and options are dropped in this stub.
     */
    public WindNativeAdRequest(String placementId, String userId, int adCount, Map<String, String> options) {
        this.placementId = placementId;
        this.adCount = adCount;
    }
}
