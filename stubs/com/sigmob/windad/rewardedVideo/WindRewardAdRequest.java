// Stand-in for the Sigmob SDK reward video request (com.sigmob.windad.rewardedVideo.WindRewardAdRequest).
package com.sigmob.windad.rewardedVideo;

import java.util.Map;

public class WindRewardAdRequest {
    public final String placementId;

    public WindRewardAdRequest(String placementId, String userId, Map<String, String> options) {
        this.placementId = placementId;
    }
}
