package com.xyz.sdk.e.source.common;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.ad.api.SplashCallback;
import app.ad.splash.AdInfo;

import com.xyz.sdk.e.mediation.source.SplashMaterial;

/**
 * A splash the network SDK renders as one view (or puts into the container itself, when adView
 * stays null); the loader passes the SDK's events to the splash callback through notify*.
 */
public class ExpressSplashMaterial extends SplashMaterial {

    public View adView;
    public ViewGroup container;
    public SplashCallback callback;

    public ExpressSplashMaterial(ViewGroup container, SplashCallback callback) {
        super(new AdInfo());
        this.container = container;
        this.callback = callback;
    }

    @Override
    public void addView(Activity activity, ViewGroup viewContainer) {
        if (adView != null && adView.getParent() != viewContainer) {
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            viewContainer.addView(adView);
        }
    }

    public void notifyLoaded(View view) {
        adView = view;
        callback.onLoaded(container, this);
    }

    public void notifyShow() {
        callback.onShow(container, this);
    }

    public void notifyClick() {
        callback.onClick();
    }

    public void notifyClose() {
        callback.onDismiss();
    }
}
