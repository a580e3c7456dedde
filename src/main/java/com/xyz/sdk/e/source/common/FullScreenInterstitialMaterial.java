/*
 * show counts an exposure, keeps the app's listener and asks the shower to present the ad. Each
 * notify method then tells the internal interaction listener first and the app's listener after
 * it, if one was given. The loader must set the shower before show.
 */
package com.xyz.sdk.e.source.common;

import android.app.Activity;

import app.ad.material.InterstitialMaterial;
import app.ad.splash.AdInfo;

import com.xyz.sdk.e.mediation.api.IInterstitialListener;

/**
 * An interstitial or full-screen video the network SDK shows over the activity; the loader passes
 * the SDK's events on through notify*.
 */
public class FullScreenInterstitialMaterial extends InterstitialMaterial {

    public Shower shower;
    public IInterstitialListener listener;

    public FullScreenInterstitialMaterial() {
        this(new AdInfo());
    }

    public FullScreenInterstitialMaterial(AdInfo info) {
        super(info);
    }

    @Override
    public int getMaterialType() {
        // Reports material type 3 and never a download ad.
        return 3;
    }

    @Override
    public boolean isDownload() {
        return false;
    }

    @Override
    public void show(Activity activity, IInterstitialListener listener) {
        increaseExposedCount();
        this.listener = listener;
        shower.show(activity);
    }

    public void notifyShow() {
        getInteractionListener().onAdShow();
        // A null app listener is allowed; then only the internal listener is told.
        if (listener != null) listener.onAdShow();
    }

    public void notifyClick() {
        getInteractionListener().onAdClick();
        if (listener != null) listener.onAdClick();
    }

    public void notifyClose() {
        getInteractionListener().onAdClose();
        if (listener != null) listener.onAdClose();
    }
}
