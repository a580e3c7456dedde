// Stand-in for the Tuia SDK's feed ad (com.mediamain.android.adx.view.customer.FoxADXCustomerTm).
package com.mediamain.android.adx.view.customer;

import android.content.Context;

import standin.PlainAd;

public class FoxADXCustomerTm extends PlainAd implements FoxADXCustomerHolder {
    private FoxADXCustomerHolder.LoadAdListener adListener;

    public FoxADXCustomerTm(Context context) {
        this.context = context;
    }

    public void setAdListener(FoxADXCustomerHolder.LoadAdListener listener) {
        adListener = listener;
    }

    public void loadAd(int slotId, String userId, int count) {
        build(context, "Tuia", String.valueOf(slotId), adListener, () -> {
            if (adListener != null) adListener.onAdLoaded(this);
        });
    }
}
