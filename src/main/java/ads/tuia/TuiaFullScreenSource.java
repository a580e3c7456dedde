/*
 * Loads a full-screen video ad through the holder from FoxNativeAdHelper and returns it as a
 * FullScreenInterstitialMaterial. Unlike the banner and feed sources, no view is handed over. On
 * load the material gets the ad's show method as its shower, so the ad is displayed only when the
 * material's user invokes it. Show, click and close events are then relayed to the material.
 */
package ads.tuia;

import app.sdk.core.loader.LoadCallback;
import app.sdk.core.loader.MaterialLoader;

import android.content.Context;

import com.mediamain.android.adx.view.fullscreen.FoxADXFullScreenVideoHolder;
import com.mediamain.android.adx.view.fullscreen.FoxADXFullScreenVideoHolderImpl;
import com.mediamain.android.view.holder.FoxNativeAdHelper;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IStringUtils;
import com.xyz.sdk.e.source.common.FullScreenInterstitialMaterial;

import java.util.Collections;

public class TuiaFullScreenSource implements MaterialLoader<Object> {

    @Override
    public void load(Context context, RequestContext requestContext, final LoadCallback<Object> loadCallback) {
        // The cast assumes the helper returns FoxADXFullScreenVideoHolderImpl; any other type
        // throws ClassCastException here.
        FoxADXFullScreenVideoHolderImpl holder = (FoxADXFullScreenVideoHolderImpl) FoxNativeAdHelper.getADXFullScreenHolder();
        holder.setCached(true);
        final FullScreenInterstitialMaterial material = new FullScreenInterstitialMaterial();
        TuiaFullScreenMarker marker = new TuiaFullScreenMarker();
        holder.loadAd(CM.use(IStringUtils.class).intValue(requestContext.pageType, 0), null, new FoxADXFullScreenVideoHolder.LoadAdListener() {
            @Override
            public void onAdLoaded(FoxADXFullScreenVideoHolderImpl ad) {
                // A method reference, so ad.show runs later when the shower is called, not now.
                material.shower = ad::show;
                loadCallback.onSuccess(Collections.<Object>singletonList(material));
            }

            @Override
            public void onAdShow() {
                material.notifyShow();
            }

            @Override
            public void onAdClick() {
                material.notifyClick();
            }

            @Override
            public void onAdClose() {
                material.notifyClose();
            }
        });
    }

    public static class TuiaFullScreenMarker {

    }
}
