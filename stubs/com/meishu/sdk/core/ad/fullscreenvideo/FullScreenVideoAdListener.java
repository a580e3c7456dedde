// Stand-in for the Meishu SDK's fullscreenvideo listener (com.meishu.sdk.core.ad.fullscreenvideo.FullScreenVideoAdListener).
package com.meishu.sdk.core.ad.fullscreenvideo;

import standin.PlainAd;

/** Also hears the ad's show/click/close. */
public interface FullScreenVideoAdListener extends PlainAd.Listener {
    default void onAdLoaded(FullScreenVideoAdLoader ad) {
    }
}
