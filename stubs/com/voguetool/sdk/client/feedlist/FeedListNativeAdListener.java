// Stand-in for the voguetool (Juhe) SDK's feedlist listener (com.voguetool.sdk.client.feedlist.FeedListNativeAdListener).
package com.voguetool.sdk.client.feedlist;

import com.voguetool.sdk.client.AdController;

import java.util.List;

import standin.PlainAd;

/** Hears the load, then the ad's show/click/close. */
public interface FeedListNativeAdListener extends PlainAd.Listener {
    default void onAdLoaded(List<AdController> ads) {
    }
}
