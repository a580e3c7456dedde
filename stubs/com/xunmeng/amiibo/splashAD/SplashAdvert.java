// Stand-in for the PDD ad SDK's splash (com.xunmeng.amiibo.splashAD.SplashAdvert): one ad built from the slot id, shown in the container.
package com.xunmeng.amiibo.splashAD;

import android.view.ViewGroup;

import com.xunmeng.amiibo.AdvertParam;

import standin.PlainAd;

public class SplashAdvert extends PlainAd {
    private final AdvertParam param;
    private final SplashADListener adListener;

    public SplashAdvert(AdvertParam param, SplashADListener listener) {
        this.param = param;
        this.adListener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        build(container.getContext(), "PDD", param.slotId, adListener, () -> showIn(container));
    }
}
