// Stand-in for the voguetool (Juhe) SDK's reward video ad (com.voguetool.sdk.client.video.RewardAdController): shown in the GDT reward activity that the SDK plays through.
package com.voguetool.sdk.client.video;

import android.app.Activity;

import com.qq.e.ads.RewardvideoPortraitADActivity;
import com.voguetool.sdk.client.AdController;

import standin.RewardActivity;

public class RewardAdController extends AdController {

    /** False once the ad was closed. */
    public boolean showAd(Activity activity) {
        if (closed) {
            return false;
        }
        RewardActivity.open(activity, RewardvideoPortraitADActivity.class, this);
        return true;
    }
}
