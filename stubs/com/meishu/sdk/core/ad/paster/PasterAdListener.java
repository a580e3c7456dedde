// Stand-in for the Meishu SDK's paster listener (com.meishu.sdk.core.ad.paster.PasterAdListener).
package com.meishu.sdk.core.ad.paster;

import standin.PlainAd;

/** Also hears the ad's show/click/close. */
public interface PasterAdListener extends PlainAd.Listener {
    default void onAdLoaded(PasterAdLoader ad) {
    }
}
