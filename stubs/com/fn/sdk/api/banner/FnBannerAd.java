// Stand-in for the Funeng ad SDK's banner (com.fn.sdk.api.banner.FnBannerAd): one ad built from the placement id, shown in the container.
package com.fn.sdk.api.banner;

import android.app.Activity;
import android.view.ViewGroup;

import standin.PlainAd;

public class FnBannerAd extends PlainAd {
    public void loadAd(Activity activity, ViewGroup container, String placementId, FnBannerAdListener listener) {
        build(activity, "Funeng", placementId, listener, () -> {
            listener.onAdLoaded(this);
            showIn(container);
        });
    }
}
