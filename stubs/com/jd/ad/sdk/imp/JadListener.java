// Stand-in for the JD ad SDK's ad listener (com.jd.ad.sdk.imp.JadListener).
package com.jd.ad.sdk.imp;

import standin.PlainAd;

/** Hears the load, then the ad's show/click/close. */
public interface JadListener extends PlainAd.Listener {
    default void onAdLoaded() {
    }
}
