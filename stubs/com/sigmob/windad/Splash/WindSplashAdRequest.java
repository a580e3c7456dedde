// Stand-in for the Sigmob SDK splash request (com.sigmob.windad.Splash.WindSplashAdRequest).
package com.sigmob.windad.Splash;

import java.util.Map;

public class WindSplashAdRequest {
    public final String placementId;

    /**
     * Drops userId and options, unlike Sigmob's request.
     */
    public WindSplashAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
    }

    public void setDisableAutoHideAd(boolean disable) {
    }

    public void setFetchDelay(int seconds) {
    }
}
