/*
 * Loads a Umeng splash ad into an express splash material bound to the given container and
 * callback. The SDK listener feeds that material: success passes the ad view through notifyLoaded,
 * and show, click and close are forwarded. The material is left to report each step to the
 * callback.
 */
package app.ads.umeng.splash;

import app.ad.api.SplashCallback;
import app.ad.api.SplashLoader;

import android.app.Activity;
import android.view.ViewGroup;

import com.umeng.union.UMSplashAD;
import com.umeng.union.UMUnionSdk;
import com.umeng.union.api.UMAdConfig;
import com.umeng.union.api.UMUnionApi;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.source.common.ExpressSplashMaterial;

public class UmengSplashLoader implements SplashLoader {

    @Override
    public void load(Activity activity, RequestContext requestContext, ViewGroup container, SplashCallback callback) {
        UMAdConfig adConfig = new UMAdConfig.Builder().setSlotId(requestContext.pageType).build();
        // Created before the load so that every listener callback updates the same material.
        final ExpressSplashMaterial material = new ExpressSplashMaterial(container, callback);
        UMUnionSdk.loadSplashAd(adConfig, new UMUnionApi.AdLoadListener<UMSplashAD>() {
            @Override
            public void onSuccess(UMSplashAD ad) {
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
        }, 5000);
    }


    @Override
    public void cancel() {

    }

}
