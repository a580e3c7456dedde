/*
 * Wraps an SDK banner view as a banner material that goes on screen one of two ways: in a window
 * over an activity, or inside a container. Both show calls wrap the app's listener in a
 * BannerMaterialListener and count an exposure before placing the view. dismiss takes the view
 * down by whichever route put it up, then reports the close.
 */
package com.xyz.sdk.e.source.common;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;

import java.lang.ref.WeakReference;

import app.ad.material.BannerMaterial;
import app.ad.splash.AdInfo;

/**
 * A loaded banner whose SDK view is shown in a window over the activity or in a container; the
 * loader's SDK listener forwards its events through onShown, onClicked and dismiss.
 */
public class ViewBannerMaterial extends BannerMaterial {

    public View bannerView;
    /**
     * Weak, so a shown banner does not keep its activity from being collected; it is set only by
     * the window route.
     */
    public WeakReference<Activity> activityRef;

    public ViewBannerMaterial(View bannerView, AdInfo info) {
        super(info);
        this.bannerView = bannerView;
    }

    @Override
    public void show(Activity activity, int gravity, int x, int y, boolean addPadding, IMaterialInteractionListener listener) {
        setInteractionListener(new BannerMaterialListener(this, listener));
        increaseExposedCount();
        activityRef = new WeakReference<>(activity);
        showInWindow(activity, bannerView, gravity, x, y, addPadding);
    }

    @Override
    public void show(ViewGroup container, IMaterialInteractionListener listener) {
        setInteractionListener(new BannerMaterialListener(this, listener));
        increaseExposedCount();
        replaceChild(container, bannerView);
    }

    @Override
    public void dismiss() {
        // A live activity means the window route was used; a collected activity or a container
        // show falls through to removing the view from its parent.
        Activity activity = activityRef != null ? activityRef.get() : null;
        if (activity != null) {
            removeFromWindow(activity);
        } else if (bannerView.getParent() != null) {
            clearChildren((ViewGroup) bannerView.getParent());
        }
        // The close is reported even when the view had no parent to leave.
        getInteractionListener().onAdClose();
    }

    public void onShown() {
        resetNeedShowReported();
        getInteractionListener().onAdShow();
    }

    public void onClicked() {
        getInteractionListener().onAdClick();
    }
}
