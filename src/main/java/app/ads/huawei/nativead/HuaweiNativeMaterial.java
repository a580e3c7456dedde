package app.ads.huawei.nativead;

import android.view.View;
import android.widget.ImageView;

import app.ad.material.EmbeddedMaterial;
import app.ads.huawei.HuaweiAdInfo;
import app.sdk.core.MediaBindOptions;
import app.sdk.core.MediaConfig;

import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.xyz.sdk.e.FJMediaView;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;
import com.xyz.sdk.e.mediation.source.Image;

import java.util.List;

/**
 * A Huawei native ad laid out by the app; show and click come from the SDK's listener.
 */
public class HuaweiNativeMaterial extends EmbeddedMaterial {

    public INativeAd nativeAd;

    public HuaweiNativeMaterial(INativeAd nativeAd) {
        super(new HuaweiAdInfo());
        this.nativeAd = nativeAd;
        material.setTitle(nativeAd.getTitle());
    }

    @Override
    public View bindView(View container, List<View> clickViews, List<View> creativeViews, List<View> viewContainer, View closeView, IMaterialInteractionListener listener) {
        setInteractionListener(new EmbeddedMaterialListener(this, listener));
        nativeAd.register(container, clickViews, new INativeAd.InteractionListener() {
            @Override
            public void onAdShown() {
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
        return "huaweisdk";
    }
}
