package com.xyz.sdk.e.source.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.ad.material.DrawVideoMaterial;
import app.ad.splash.AdInfo;
import app.sdk.core.MediaBindOptions;
import app.sdk.core.MediaConfig;

import com.xyz.sdk.e.FJMediaView;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;
import com.xyz.sdk.e.mediation.source.Image;

import java.util.List;

/**
 * A feed or draw video ad the network SDK renders itself as one view. bindView puts that view into
 * the container; the loader passes the SDK's show, click and close events on through notify*.
 */
public class ExpressFeedMaterial extends DrawVideoMaterial {

    public View adView;

    public ExpressFeedMaterial() {
        super(new AdInfo());
    }

    @Override
    public int getMaterialType() {
        return 7;
    }

    @Override
    public String getPlatform() {
        return requestContext != null ? requestContext.platform : null;
    }

    @Override
    public List<Image> getImageList() {
        return null;
    }

    @Override
    public void loadLabel(ImageView imageView, int labelStyle) {
        if (imageView != null) {
            imageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindMediaView(FJMediaView mediaView, MediaConfig mediaConfig, MediaBindOptions mediaBindOptions) {
    }

    @Override
    public View bindView(View container, List<View> clickableLabelViews, List<View> clickableNormalViews, List<View> creativeViews, View appendView, IMaterialInteractionListener listener) {
        // A view has one parent, so the ad view leaves any earlier container first.
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        // The listener comes first: the SDK may report the show as soon as the view is attached.
        setInteractionListener(new EmbeddedMaterialListener(this, listener));
        ((ViewGroup) container).removeAllViews();
        ((ViewGroup) container).addView(adView, new ViewGroup.LayoutParams(-1, -2));
        increaseExposedCount();
        return container;
    }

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
