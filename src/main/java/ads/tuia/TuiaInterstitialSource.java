/*
 * Loads an interstitial through the tab-screen holder from FoxNativeAdHelper and returns it as a
 * FullScreenInterstitialMaterial, the same material type the full-screen video source uses.
 * Nothing is shown on load. The material receives the ad's show method as its shower and displays
 * the ad only when that is invoked; show, click and close events are then relayed to it.
 */
package ads.tuia;

import app.sdk.core.loader.LoadCallback;
import app.sdk.core.loader.MaterialLoader;

import android.content.Context;

import com.mediamain.android.adx.view.tabscreen.FoxADXTabScreenHolder;
import com.mediamain.android.adx.view.tabscreen.FoxADXTabScreenHolderImpl;
import com.mediamain.android.view.holder.FoxNativeAdHelper;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IStringUtils;
import com.xyz.sdk.e.source.common.FullScreenInterstitialMaterial;

import java.util.Collections;

public class TuiaInterstitialSource implements MaterialLoader<Object> {

    @Override
    public void load(Context context, RequestContext requestContext, final LoadCallback<Object> loadCallback) {
        // The cast requires the helper to return FoxADXTabScreenHolderImpl; anything else throws
        // ClassCastException.
        FoxADXTabScreenHolderImpl holder = (FoxADXTabScreenHolderImpl) FoxNativeAdHelper.getADXTabScreenVideoHolder();
        holder.setCached(true);
        final FullScreenInterstitialMaterial material = new FullScreenInterstitialMaterial();
        TuiaInterstitialMarker marker = new TuiaInterstitialMarker();
        // The request's pageType, parsed to an int with 0 as fallback, is the first argument.
        holder.loadAd(CM.use(IStringUtils.class).intValue(requestContext.pageType, 0), null, new FoxADXTabScreenHolder.LoadAdListener() {
            @Override
            public void onAdLoaded(FoxADXTabScreenHolderImpl ad) {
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

    public static class TuiaInterstitialMarker {

    }
}
