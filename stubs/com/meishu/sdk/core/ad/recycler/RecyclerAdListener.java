// Stand-in for the Meishu SDK's recycler listener (com.meishu.sdk.core.ad.recycler.RecyclerAdListener).
package com.meishu.sdk.core.ad.recycler;

import standin.PlainAd;

/** Also hears the ad's show/click/close. */
public interface RecyclerAdListener extends PlainAd.Listener {
    default void onAdLoaded(RecyclerAdLoader ad) {
    }
}
