/*
 * Both show paths wrap the app's listener in a BannerMaterialListener and count an exposure before
 * placing adView. The window path also remembers the activity, and dismiss uses it to choose
 * window removal over detaching the view. The loader must set adView before any show or dismiss.
 */
package com.xyz.sdk.e.source.common;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.ad.material.BannerMaterial;
import app.ad.splash.AdInfo;

import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;

/**
 * A banner the network SDK renders itself as one view, shown in a container or in a window over
 * the activity; the loader passes the SDK's events on through notify*.
 */
public class ExpressBannerMaterial extends BannerMaterial {

    public View adView;
    /**
     * Set only by the window show; while it is non-null, dismiss removes the window instead of
     * detaching adView.
     */
    public Activity windowActivity;

    public ExpressBannerMaterial() {
        super(new AdInfo());
    }

    @Override
    public void show(Activity activity, int gravity, int x, int y, boolean addPadding, IMaterialInteractionListener listener) {
        setInteractionListener(new BannerMaterialListener(this, listener));
        increaseExposedCount();
        windowActivity = activity;
        showInWindow(activity, adView, gravity, x, y, addPadding);
    }

    @Override
    public void show(ViewGroup container, IMaterialInteractionListener listener) {
        setInteractionListener(new BannerMaterialListener(this, listener));
        increaseExposedCount();
        replaceChild(container, adView);
    }

    @Override
    public void dismiss() {
        if (windowActivity != null) {
            removeFromWindow(windowActivity);
        } else if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
    }

    /**
     * Each notify method forwards to the listener installed by the latest show call.
     */
    public void notifyShow() {
        getInteractionListener().onAdShow();
    }

    public void notifyClick() {
        getInteractionListener().onAdClick();
    }

    public void notifyClose() {
        getInteractionListener().onAdClose();
    }
}
