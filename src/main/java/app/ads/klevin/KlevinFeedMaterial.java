package app.ads.klevin;

import android.view.View;
import android.widget.ImageView;

import app.ad.material.EmbeddedMaterial;
import app.ad.splash.AdInfo;
import app.sdk.core.MediaBindOptions;
import app.sdk.core.MediaConfig;

import com.tencent.klevin.ads.ad.NativeAd;
import com.xyz.sdk.e.FJMediaView;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;
import com.xyz.sdk.e.mediation.source.Image;

import java.util.List;

/**
 * A Klevin native ad laid out by the app; show and click come from the SDK's interaction listener.
 */
public class KlevinFeedMaterial extends EmbeddedMaterial {

    public NativeAd nativeAd;

    public KlevinFeedMaterial(NativeAd nativeAd) {
        super(new AdInfo());
        this.nativeAd = nativeAd;
        material.setTitle(nativeAd.getTitle());
    }

    @Override
    public View bindView(View container, List<View> clickViews, List<View> creativeViews, List<View> viewContainer, View closeView, IMaterialInteractionListener listener) {
        setInteractionListener(new EmbeddedMaterialListener(this, listener));
        nativeAd.registerAdInteractionViews(container, clickViews, new NativeAd.AdInteractionListener() {
            @Override
            public void onAdShow(NativeAd ad) {
                increaseExposedCount();
                getInteractionListener().onAdShow();
            }

            @Override
            public void onAdClick(NativeAd ad) {
                getInteractionListener().onAdClick();
            }
        });
        return container;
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

    @Override
    public String getECPMLevel() {
        return String.valueOf(nativeAd.getECPM());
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
        return "ykysdk";
    }
}
