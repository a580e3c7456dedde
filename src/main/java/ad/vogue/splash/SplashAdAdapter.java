/*
 * Loads a splash ad through the ad SDK in data-only mode and passes results through an
 * ExpressSplashMaterial. That material wraps the caller's container and callback; the SDK listener
 * forwards the loaded ad view, then show, click and close events, to it in whatever order the SDK
 * reports them. cancel does nothing.
 */
package ad.vogue.splash;

import app.ad.api.SplashCallback;
import app.ad.api.SplashLoader;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.MainThread;

import com.voguetool.sdk.client.AdController;
import com.voguetool.sdk.client.AdRequest;
import com.voguetool.sdk.client.splash.SplashAdListener2;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.source.common.ExpressSplashMaterial;

public class SplashAdAdapter implements SplashLoader {
    @Override
    @MainThread
    public void cancel() {

    }

    @Override
    public void load(Activity activity, RequestContext requestContext, final ViewGroup container, SplashCallback listener) {
        // The request's pageType is used directly as the SDK code id.
        String codeId = requestContext.pageType;
        AdRequest adRequest = new AdRequest.Builder(activity)
                .setCodeId(codeId)
                .setTimeoutMs(8000)
                .setOnlyLoadData(true)//不需要直接展示，只需要数据
                .build();
        // Created before the request starts, so each SDK callback reports to the same material.
        final ExpressSplashMaterial material = new ExpressSplashMaterial(container, listener);
        adRequest.loadSplashAd(new SplashAdListener2() {
            @Override
            public void onAdLoaded(AdController ad) {
                // The loaded ad's view is handed over for the material to show.
                material.notifyLoaded(ad.getAdView());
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
}
