// Stand-in for the Meishu SDK's draw listener (com.meishu.sdk.core.ad.draw.DrawAdListener).
package com.meishu.sdk.core.ad.draw;

import standin.PlainAd;

/** Also hears the ad's show/click/close. */
public interface DrawAdListener extends PlainAd.Listener {
    default void onAdLoaded(DrawAdLoader ad) {
    }
}
