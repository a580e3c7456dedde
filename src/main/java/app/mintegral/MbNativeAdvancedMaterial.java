/*
 * Wraps the view group of a Mintegral advanced native ad as an embedded material. bindView only
 * installs the wrapped interaction listener, and bindMediaView moves the ad view into the given
 * media view. The onShown, onClicked and onClosed hooks pass events on to that listener, and
 * onShown also counts an exposure.
 */
package app.mintegral;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.ad.material.EmbeddedMaterial;
import app.sdk.core.MediaBindOptions;
import app.sdk.core.MediaConfig;

import com.xyz.sdk.e.FJMediaView;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;
import com.xyz.sdk.e.mediation.source.Image;

import java.util.List;

/**
 * A Mintegral advanced native ad: the SDK's own view group, placed in the media view; the loader's
 * SDK listener forwards its events here.
 */
public class MbNativeAdvancedMaterial extends EmbeddedMaterial {

    public ViewGroup adView;

    public MbNativeAdvancedMaterial(ViewGroup adView) {
        super(new MintegralAdInfo());
        this.adView = adView;
    }

    @Override
    public View bindView(View container, List<View> clickViews, List<View> creativeViews, List<View> viewContainer, View closeView, IMaterialInteractionListener listener) {
        // No views are registered here, and the container is returned unchanged.
        setInteractionListener(new EmbeddedMaterialListener(this, listener));
        return container;
    }

    @Override
    public void bindMediaView(FJMediaView mediaView, MediaConfig mediaConfig, MediaBindOptions bindOptions) {
        // An Android view can have only one parent, so the ad view is detached from any earlier
        // container first; otherwise addView would throw when it is bound to a new media view.
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        mediaView.removeAllViews();
        // The ad view takes the full width, and its height wraps its content.
        mediaView.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public List<Image> getImageList() {
        // There is no image list, because the content is the ad view that bindMediaView places.
        return null;
    }

    @Override
    public void loadLabel(ImageView labelView, int labelFlag) {
    }

    /** 5: a video ad, shown in its media view. */
    @Override
    public int getMaterialType() {
        return 5;
    }

    @Override
    public boolean isDownload() {
        return false;
    }

    @Override
    public String getPlatform() {
        return "mtgsdk";
    }

    public void onShown() {
        increaseExposedCount();
        getInteractionListener().onAdShow();
    }

    public void onClicked() {
        getInteractionListener().onAdClick();
    }

    public void onClosed() {
        getInteractionListener().onAdClose();
    }
}
