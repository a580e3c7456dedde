// Stand-in for the Funeng ad SDK's flow listener (com.fn.sdk.api.flow.FnFlowAdListener).
package com.fn.sdk.api.flow;

import standin.PlainAd;

/** Hears the load, then the ad's show/click/close. */
public interface FnFlowAdListener extends PlainAd.Listener {
    default void onAdLoaded(FnFLowAd ad) {
    }
}
