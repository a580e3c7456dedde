// Stand-in for the Meishu SDK's banner listener (com.meishu.sdk.core.ad.banner.BannerAdListener).
package com.meishu.sdk.core.ad.banner;

import standin.PlainAd;

/** Also hears the ad's show/click/close. */
public interface BannerAdListener extends PlainAd.Listener {
    default void onAdLoaded(BannerAdLoader ad) {
    }
}
