// Stand-in for the Tuia SDK's tabscreen holder type (com.mediamain.android.adx.view.tabscreen.FoxADXTabScreenHolder).
package com.mediamain.android.adx.view.tabscreen;

import standin.PlainAd;

public interface FoxADXTabScreenHolder {
    /** Also hears the ad's show/click/close. */
    interface LoadAdListener extends PlainAd.Listener {
        default void onAdLoaded(FoxADXTabScreenHolderImpl ad) {
        }
    }
}
