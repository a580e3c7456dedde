// Stand-in for the Dalrilor fusion SDK's splash (com.dalrilor.fusion.SplashAd): one ad built from the slot id; showIn(container) shows it.
package com.dalrilor.fusion;

import android.app.Activity;
import android.view.View;

import standin.PlainAd;

public class SplashAd extends PlainAd {
    private final String codeId;
    private final AdListener adListener;

    public SplashAd(Activity activity, View skipView, String slotId, AdListener listener, long timeout) {
        this.context = activity;
        this.codeId = slotId;
        this.adListener = listener;
    }

    public void loadAd() {
        build(context, "Dalrilor", codeId, adListener, () -> adListener.onAdLoaded(this));
    }
}
