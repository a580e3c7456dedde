/*
 * Adapts a Klevin NativeAd to the feed material that the app lays out, under the platform name
 * "ykysdk". The constructor copies the title, and bindView wraps the caller's listener and
 * registers the container and click views. The SDK's show and click callbacks reach onSdkShow and
 * onSdkClick, and the eCPM level is read from the ad.
 */
package app.ads.klevin;

import android.view.View;

import app.ad.splash.AdInfo;

import com.tencent.klevin.ads.ad.NativeAd;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;
import com.xyz.sdk.e.source.common.LaidOutFeedMaterial;

import java.util.List;

/**
 * A Klevin native ad laid out by the app; show and click come from the SDK's interaction listener.
 */
public class KlevinFeedMaterial extends LaidOutFeedMaterial {

    public NativeAd nativeAd;

    public KlevinFeedMaterial(NativeAd nativeAd) {
        super(new AdInfo(), "ykysdk");
        this.nativeAd = nativeAd;
        material.setTitle(nativeAd.getTitle());
    }

    @Override
    public View bindView(View container, List<View> clickViews, List<View> creativeViews, List<View> viewContainer, View closeView, IMaterialInteractionListener listener) {
        setInteractionListener(new EmbeddedMaterialListener(this, listener));
        nativeAd.registerAdInteractionViews(container, clickViews, new NativeAd.AdInteractionListener() {
            @Override
            public void onAdShow(NativeAd ad) {
                onSdkShow();
            }

            @Override
            public void onAdClick(NativeAd ad) {
                onSdkClick();
            }
        });
        return container;
    }

    @Override
    public String getECPMLevel() {
        // The level is the ad's eCPM as decimal text, read from the ad on each call; for example,
        // 150 gives "150".
        return String.valueOf(nativeAd.getECPM());
    }
}
