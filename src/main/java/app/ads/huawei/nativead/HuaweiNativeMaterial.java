/*
 * Adapts a Huawei INativeAd to the feed material that the app lays out. The constructor copies the
 * ad's title into the shared material. bindView wraps the caller's listener and registers the
 * container and click views with the SDK, and the SDK's shown and clicked callbacks become
 * onSdkShow and onSdkClick.
 */
package app.ads.huawei.nativead;

import android.view.View;

import app.ads.huawei.HuaweiAdInfo;

import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;
import com.xyz.sdk.e.source.common.LaidOutFeedMaterial;

import java.util.List;

/**
 * A Huawei native ad laid out by the app; show and click come from the SDK's listener.
 */
public class HuaweiNativeMaterial extends LaidOutFeedMaterial {

    public INativeAd nativeAd;

    public HuaweiNativeMaterial(INativeAd nativeAd) {
        super(new HuaweiAdInfo(), "huaweisdk");
        this.nativeAd = nativeAd;
        material.setTitle(nativeAd.getTitle());
    }

    @Override
    public View bindView(View container, List<View> clickViews, List<View> creativeViews, List<View> viewContainer, View closeView, IMaterialInteractionListener listener) {
        // This is set before registering, so the SDK callbacks below find the caller's listener
        // already in place.
        setInteractionListener(new EmbeddedMaterialListener(this, listener));
        nativeAd.register(container, clickViews, new INativeAd.InteractionListener() {
            @Override
            public void onAdShown() {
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
