// Stand-in for the Funeng ad SDK's reward video (com.fn.sdk.api.reward.FnRewardAd): loads one ad built from the placement id; show(activity) shows it.
package com.fn.sdk.api.reward;

import android.app.Activity;

import standin.PlainAd;

public class FnRewardAd extends PlainAd {
    public void loadOnly(Activity activity, String placementId, FnRewardAdListener listener) {
        reward = true;
        build(activity, "Funeng", placementId, listener, () -> listener.onAdLoaded(this));
    }
}
