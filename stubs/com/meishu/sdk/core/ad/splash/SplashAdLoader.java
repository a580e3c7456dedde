// Stand-in for the Meishu SDK's splash loader (com.meishu.sdk.core.ad.splash.SplashAdLoader): the loaded ad shows in the given container.
package com.meishu.sdk.core.ad.splash;

import android.app.Activity;
import android.view.ViewGroup;

import standin.PlainAd;

public class SplashAdLoader extends PlainAd {
    private final Activity activity;
    private final ViewGroup container;
    private final String posId;
    private final SplashAdListener adListener;

    public SplashAdLoader(Activity activity, ViewGroup container, String posId, SplashAdListener listener, int timeout) {
        this.activity = activity;
        this.container = container;
        this.posId = posId;
        this.adListener = listener;
    }

    public void setAdSize(int width, int height) {
    }

    public void loadAdOnly() {
        build(activity, "Meishu", posId, adListener, () -> {
            adListener.onAdLoadSuccess();
            showIn(container);
        });
    }
}
