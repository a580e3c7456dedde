/*
 * Adapts one Sigmob native ad for the app's own layout. The constructor copies the ad's title and
 * description into an info bean. bindView hands the app's views to the SDK and forwards its
 * exposure and click events to the base class.
 */
package adapter.sigmob;

import android.view.View;

import app.mintegral.MintegralAdInfo;

import com.sigmob.windad.natives.WindNativeAdData;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;
import com.xyz.sdk.e.source.common.LaidOutFeedMaterial;

import java.util.List;

/**
 * A Sigmob native ad laid out by the app; show and click come from the SDK's event listener.
 */
public class SigmobFeedMaterial extends LaidOutFeedMaterial {

    public WindNativeAdData adData;

    public SigmobFeedMaterial(WindNativeAdData adData) {
        // toInfo must be static because it runs inside the super call, before this object is
        // initialized.
        super(toInfo(adData), "sigmobsdk");
        this.adData = adData;
    }

    private static MintegralAdInfo toInfo(WindNativeAdData adData) {
        MintegralAdInfo info = new MintegralAdInfo();
        info.setTitle(adData.getTitle());
        info.setDescription(adData.getDesc());
        // Level 2 marks this bean, whereas the CSJ info bean uses 1.
        info.setLevel(2);
        return info;
    }

    @Override
    public View bindView(View container, List<View> clickViews, List<View> creativeViews, List<View> viewContainer, View closeView, IMaterialInteractionListener listener) {
        setInteractionListener(new EmbeddedMaterialListener(this, listener));
        // The SDK gets the click list, the creative list and the close view as given.
        // viewContainer is not passed to it.
        adData.bindViewForInteraction(container.getContext(), container, clickViews, creativeViews, closeView,
                new WindNativeAdData.NativeADEventListener() {
                    @Override
                    public void onAdExposed() {
                        onSdkShow();
                    }

                    @Override
                    public void onAdClicked() {
                        onSdkClick();
                    }
                });
        return container;
    }
}
