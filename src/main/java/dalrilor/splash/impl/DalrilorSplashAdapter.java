/*
 * Loads a splash ad through com.dalrilor.fusion.SplashAd and relays its load, show, click and
 * close events to an ExpressSplashMaterial. That material is built around the caller's container
 * and callback. The SplashAd is created and loaded inside a Runnable posted to the main handler,
 * so load returns before the ad object exists.
 */
package dalrilor.splash.impl;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.MainThread;

import app.ad.api.SplashCallback;
import app.ad.api.SplashLoader;

import com.dalrilor.fusion.AdListener;
import com.dalrilor.fusion.SplashAd;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IHandlerUtils;
import com.xyz.sdk.e.source.common.ExpressSplashMaterial;

/**
 * Splash loader for Dalrilor. It keeps the last SplashAd it created in a public field.
 */
public class DalrilorSplashAdapter implements SplashLoader {

    public SplashAd splashAd;


    @Override
    public void load(Activity activity, RequestContext request, ViewGroup container, final SplashCallback callback) {

        // Created on the calling thread before posting, so every listener callback below reports
        // to this one material.
        final ExpressSplashMaterial material = new ExpressSplashMaterial(container, callback);
        CM.use(IHandlerUtils.class).mainHandler().post(new Runnable() {
            @Override
            public void run() {

                // request.pageType is passed as the identifier argument; each load overwrites the
                // splashAd field, so it holds only the most recent ad.
                splashAd = new SplashAd(activity, null, request.pageType, new AdListener() {
                    @Override
                    public void onAdLoaded(SplashAd ad) {
                        // On load, the material receives the view that the SplashAd provides.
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
                }, 5000L);

                splashAd.loadAd();

            }
        });

    }

    @MainThread
    @Override
    public void cancel() {

    }


}
