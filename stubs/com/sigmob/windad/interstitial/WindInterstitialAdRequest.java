// Stand-in for the Sigmob SDK interstitial request (com.sigmob.windad.interstitial.WindInterstitialAdRequest).
package com.sigmob.windad.interstitial;

import java.util.Map;

public class WindInterstitialAdRequest {
    public final String placementId;

    public WindInterstitialAdRequest(String placementId, String userId, Map<String, String> options) {
        this.placementId = placementId;
    }
}
