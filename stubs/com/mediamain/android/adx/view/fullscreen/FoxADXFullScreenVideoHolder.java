// Stand-in for the Tuia SDK's fullscreen holder type (com.mediamain.android.adx.view.fullscreen.FoxADXFullScreenVideoHolder).
package com.mediamain.android.adx.view.fullscreen;

import standin.PlainAd;

public interface FoxADXFullScreenVideoHolder {
    /** Also hears the ad's show/click/close. */
    interface LoadAdListener extends PlainAd.Listener {
        default void onAdLoaded(FoxADXFullScreenVideoHolderImpl ad) {
        }
    }
}
