/*
 * Loads a Umeng full-screen interstitial ad, which needs a live Activity, and returns it as one
 * interstitial material. It uses the top Activity from the lifecycle observer, and without a live
 * one the load fails at once with error -1. On success the material stores the ad's show method,
 * so display waits until the material is shown. Show, click and close events from the same
 * listener are forwarded to the material.
 */
package app.ads.umeng.interstitial;

import app.sdk.core.loader.LoadCallback;
import app.sdk.core.loader.MaterialLoader;

import android.app.Activity;
import android.content.Context;

import com.umeng.union.UMUnionSdk;
import com.umeng.union.api.UMAdConfig;
import com.umeng.union.api.UMUnionApi;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.source.IInterstitialMaterial;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IUtils;
import com.xyz.sdk.e.source.common.FullScreenInterstitialMaterial;

import java.util.Collections;

public class UmengInterstitialSource implements MaterialLoader<IInterstitialMaterial> {

    @Override
    public void load(Context context, RequestContext requestContext, final LoadCallback<IInterstitialMaterial> callback) {
        Activity activity = CM.use(IActivityLifecycleObservable.class).topActivity();
        // Both a missing top Activity and one that isActivityAlive rejects lead to the error
        // branch.
        if (activity != null && CM.use(IUtils.class).isActivityAlive(activity)) {
            UMAdConfig adConfig = new UMAdConfig.Builder().setSlotId(requestContext.pageType).build();
            // Created before the request so the success and event callbacks all act on one
            // material.
            final FullScreenInterstitialMaterial material = new FullScreenInterstitialMaterial();
            UMUnionSdk.getApi().loadInterstitialAd(activity, adConfig,
                    new UMUnionApi.AdLoadListener<UMUnionApi.AdDisplay>() {
                        @Override
                        public void onSuccess(UMUnionApi.AdDisplay ad) {
                            // Binding ad::show keeps the AdDisplay reachable from the material
                            // until it is shown.
                            material.shower = ad::show;
                            callback.onSuccess(Collections.<IInterstitialMaterial>singletonList(material));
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
        } else {
            if (callback != null)
                callback.onError(new LoadMaterialError(-1, "activity not alive"));
            return;
        }
    }



}
