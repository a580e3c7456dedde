package com.xyz.sdk.e.source.common;

import android.widget.ImageView;

import app.ad.material.EmbeddedMaterial;
import app.ad.api.AdMaterial;
import app.sdk.core.MediaBindOptions;
import app.sdk.core.MediaConfig;

import com.xyz.sdk.e.FJMediaView;
import com.xyz.sdk.e.mediation.source.Image;

import java.util.List;

/**
 * A network's native image ad laid out by the app: bindView registers the app's views with the
 * SDK, whose listener passes the show and click on through onSdkShow and onSdkClick.
 */
public abstract class LaidOutFeedMaterial extends EmbeddedMaterial {

    private final String platform;

    protected LaidOutFeedMaterial(AdMaterial info, String platform) {
        super(info);
        this.platform = platform;
    }

    protected void onSdkShow() {
        increaseExposedCount();
        getInteractionListener().onAdShow();
    }

    protected void onSdkClick() {
        getInteractionListener().onAdClick();
    }

    @Override
    public void bindMediaView(FJMediaView mediaView, MediaConfig mediaConfig, MediaBindOptions bindOptions) {
    }

    @Override
    public List<Image> getImageList() {
        return null;
    }

    @Override
    public void loadLabel(ImageView labelView, int labelFlag) {
    }

    /** 3: an image ad. */
    @Override
    public int getMaterialType() {
        return 3;
    }

    @Override
    public boolean isDownload() {
        return false;
    }

    @Override
    public String getPlatform() {
        return platform;
    }
}
