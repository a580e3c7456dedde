// Stand-in for the Tuia SDK's feed holder type (com.mediamain.android.adx.view.customer.FoxADXCustomerHolder).
package com.mediamain.android.adx.view.customer;

import standin.PlainAd;

public interface FoxADXCustomerHolder {
    /** Also hears the ad's show/click/close. */
    interface LoadAdListener extends PlainAd.Listener {
        default void onAdLoaded(FoxADXCustomerTm ad) {
        }
    }
}
