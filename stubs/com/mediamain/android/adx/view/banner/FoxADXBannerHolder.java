// Stand-in for the Tuia SDK's banner holder (com.mediamain.android.adx.view.banner.FoxADXBannerHolder): the holder is the ad.
package com.mediamain.android.adx.view.banner;

import android.app.Activity;

import com.mediamain.android.view.base.FoxSize;

import standin.PlainAd;

public class FoxADXBannerHolder extends PlainAd {

    public void loadAd(Activity activity, int slotId, FoxSize size, LoadAdListener listener) {
        build(activity, "Tuia", String.valueOf(slotId), listener, () -> listener.onAdLoaded(this));
    }

    /** Also hears the ad's show/click/close. */
    public interface LoadAdListener extends PlainAd.Listener {
        default void onAdLoaded(FoxADXBannerHolder ad) {
        }
    }
}
