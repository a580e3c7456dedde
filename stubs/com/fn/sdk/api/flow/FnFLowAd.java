// Stand-in for the Funeng ad SDK's feed ad (com.fn.sdk.api.flow.FnFLowAd): one ad built from the placement id; getAdView() is its view.
package com.fn.sdk.api.flow;

import android.app.Activity;

import standin.PlainAd;

public class FnFLowAd extends PlainAd {
    public void loadAd(Activity activity, String placementId, FnFlowAdListener listener) {
        build(activity, "Funeng", placementId, listener, () -> listener.onAdLoaded(this));
    }
}
