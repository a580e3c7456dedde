// Stand-in for the voguetool (Juhe) SDK's banner listener (com.voguetool.sdk.client.banner.BannerAdListener).
package com.voguetool.sdk.client.banner;

import com.voguetool.sdk.client.AdController;

import standin.PlainAd;

/** Hears the load, then the ad's show/click/close. */
public interface BannerAdListener extends PlainAd.Listener {
    default void onAdLoaded(AdController ad) {
    }
}
