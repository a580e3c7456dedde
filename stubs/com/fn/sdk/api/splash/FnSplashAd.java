// Stand-in for the Funeng ad SDK's splash (com.fn.sdk.api.splash.FnSplashAd): one ad built from the placement id, shown in the container.
package com.fn.sdk.api.splash;

import android.app.Activity;
import android.view.ViewGroup;

import standin.PlainAd;

public class FnSplashAd extends PlainAd {
    public void loadAd(Activity activity, ViewGroup container, String placementId, FnSplashAdListener listener) {
        build(activity, "Funeng", placementId, listener, () -> {
            listener.onAdLoaded(this);
            showIn(container);
        });
    }
}
