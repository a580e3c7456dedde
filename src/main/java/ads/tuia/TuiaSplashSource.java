/*
 * Loads a splash ad through the splash holder from FoxNativeAdHelper and displays it as soon as it
 * arrives. The caller's container and SplashCallback go only into an ExpressSplashMaterial, so
 * that material's notify methods are this loader's sole way of reporting load, show, click and
 * close. cancel has an empty body, so a started request still runs its listener.
 */
package ads.tuia;

import app.ad.api.SplashCallback;
import app.ad.api.SplashLoader;

import android.app.Activity;
import android.view.ViewGroup;

import com.mediamain.android.adx.view.splash.FoxADXSplashHolder;
import com.mediamain.android.adx.view.splash.FoxADXSplashHolderImpl;
import com.mediamain.android.view.holder.FoxNativeAdHelper;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IStringUtils;
import com.xyz.sdk.e.source.common.ExpressSplashMaterial;

/**
 * Splash loader. Of the request data, only pageType reaches the SDK; the loaded ad is shown in the
 * container and the activity is not read.
 */
public class TuiaSplashSource implements SplashLoader {
    @Override
    public void load(Activity activity, RequestContext requestContext, final ViewGroup viewGroup, SplashCallback splashCallback) {
        // The cast needs the helper to return FoxADXSplashHolderImpl; another type throws
        // ClassCastException.
        FoxADXSplashHolderImpl holder = (FoxADXSplashHolderImpl) FoxNativeAdHelper.getADXSplashHolder();
        holder.setCached(true);
        TuiaSplashMarker marker = new TuiaSplashMarker();
        final ExpressSplashMaterial material = new ExpressSplashMaterial(viewGroup, splashCallback);
        holder.loadAd(CM.use(IStringUtils.class).intValue(requestContext.pageType, 0), null, new FoxADXSplashHolder.LoadAdListener() {
            @Override
            public void onAdLoaded(FoxADXSplashHolderImpl ad) {
                // Shown in the container before notifyLoaded, so the ad is already placed when the
                // load is reported; null is passed as the loaded data.
                ad.showIn(viewGroup);
                material.notifyLoaded(null);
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

    @Override
    public void cancel() {

    }

    public static class TuiaSplashMarker {

    }
}
