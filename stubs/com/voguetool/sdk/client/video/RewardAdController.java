// Stand-in for the voguetool (Juhe) SDK's reward video ad (com.voguetool.sdk.client.video.RewardAdController).
package com.voguetool.sdk.client.video;

import android.app.Activity;

import com.voguetool.sdk.client.AdController;

public class RewardAdController extends AdController {

    /** False once the ad was closed. */
    public boolean showAd(Activity activity) {
        if (closed) {
            return false;
        }
        show(activity);
        return true;
    }
}
