// Stand-in for the Sigmob SDK splash (com.sigmob.windad.Splash.WindSplashAD): loadAdOnly loads one ad for the placement.
package com.sigmob.windad.Splash;

import android.content.Context;
import android.view.ViewGroup;

import standin.PlainAd;

public class WindSplashAD {
    /** The ad's view, title and close path; PlainAd.last is the last ad built. */
    public final PlainAd plain = new PlainAd();
    private final WindSplashAdRequest request;
    private final WindSplashADListener listener;

    public WindSplashAD(Context context, WindSplashAdRequest request, WindSplashADListener l) {
        this.request = request;
        listener = l;
        plain.build(context, "Sigmob", request.placementId, new PlainAd.Listener() {
            @Override
            public void onAdShow() {
                l.onSplashAdShow(request.placementId);
            }

            @Override
            public void onAdClick() {
                l.onSplashAdClick(request.placementId);
            }

            @Override
            public void onAdClose() {
                l.onSplashAdClose(request.placementId);
            }
        }, null);
    }

    public void loadAdOnly() {
        PlainAd.post(() -> listener.onSplashAdSuccessLoad(request.placementId));
    }

    /** Shows the loaded ad in container. */
    public void show(ViewGroup container) {
        plain.showIn(container);
    }
}
