package adapter.sigmob;

import android.view.View;
import android.widget.ImageView;

import app.ad.material.EmbeddedMaterial;
import app.mintegral.MintegralAdInfo;
import app.sdk.core.MediaBindOptions;
import app.sdk.core.MediaConfig;

import com.sigmob.windad.natives.WindNativeAdData;
import com.xyz.sdk.e.FJMediaView;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;
import com.xyz.sdk.e.mediation.source.Image;

import java.util.List;

/**
 * A Sigmob native ad laid out by the app; show and click come from the SDK's event listener.
 */
public class SigmobFeedMaterial extends EmbeddedMaterial {

    public WindNativeAdData adData;

    public SigmobFeedMaterial(WindNativeAdData adData) {
        super(toInfo(adData));
        this.adData = adData;
    }

    private static MintegralAdInfo toInfo(WindNativeAdData adData) {
        MintegralAdInfo info = new MintegralAdInfo();
        info.setTitle(adData.getTitle());
        info.setDescription(adData.getDesc());
        info.setLevel(2);
        return info;
    }

    @Override
    public View bindView(View container, List<View> clickViews, List<View> creativeViews, List<View> viewContainer, View closeView, IMaterialInteractionListener listener) {
        setInteractionListener(new EmbeddedMaterialListener(this, listener));
        adData.bindViewForInteraction(container.getContext(), container, clickViews, creativeViews, closeView,
                new WindNativeAdData.NativeADEventListener() {
                    @Override
                    public void onAdExposed() {
                        increaseExposedCount();
                        getInteractionListener().onAdShow();
                    }

                    @Override
                    public void onAdClicked() {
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
        return "sigmobsdk";
    }
}
