/*
 * Loads one interstitial ad and returns it as a full-screen interstitial material whose shower
 * calls the loaded ad's show. load first checks for a live foreground activity and reports error
 * -1 without loading if it is missing. Otherwise it builds a new material and listener, creates an
 * interstitial loader with the request's page type, keeps it in the public interstitialLoader
 * field and starts it. The loader's callbacks then set the shower, deliver a one-item list, and
 * pass show, click and close to the material.
 */
package app.mediation.sources.interstitial;

import app.sdk.core.loader.MaterialLoader;
import app.sdk.core.loader.LoadCallback;

import android.app.Activity;
import android.content.Context;

import com.meishu.sdk.core.ad.interstitial.InterstitialAdListener;
import com.meishu.sdk.core.ad.interstitial.InterstitialAdLoader;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.source.IInterstitialMaterial;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.source.common.FullScreenInterstitialMaterial;
import com.xyz.sdk.e.utils.IUtils;

import java.util.Collections;

/**
 * ## 插屏
 */
public class InterstitialSource implements MaterialLoader<IInterstitialMaterial> {

    @Override
    public void load(Context context, RequestContext requestContext, final LoadCallback<IInterstitialMaterial> loadCallback) {

        // The Context parameter is unused; the loader is tied to the foreground activity.
        Activity activity = CM.use(IActivityLifecycleObservable.class).foregroundActivity();
        if (activity == null || !CM.use(IUtils.class).isActivityAlive(activity)) {
            if (loadCallback != null) {
                loadCallback.onError(new LoadMaterialError(-1, "activity not alive"));
            }
            return;
        }

        final Token token = new Token();

        // The material is created after the check, so a failed check makes no material or
        // listener.
        final FullScreenInterstitialMaterial material = new FullScreenInterstitialMaterial();
        InterstitialAdListener listener = new InterstitialAdListener() {
            @Override
            public void onAdLoaded(InterstitialAdLoader ad) {
                // The shower is bound to the ad object passed to this callback, so a later show
                // goes to the loader that actually loaded.
                material.shower = ad::show;
                // onSuccess runs after the shower is set, so the material can be shown as soon as
                // it is received.
                loadCallback.onSuccess(Collections.<IInterstitialMaterial>singletonList(material));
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
        };

        // With the single registered instance, each call that passes the check replaces the loader
        // reference kept in this field.
        interstitialLoader = new InterstitialAdLoader(activity, requestContext.pageType, listener);
        interstitialLoader.loadAd();
    }


    public static class Token {
    }


    /**
     * Null until the first load that passes the activity check.
     */
    public InterstitialAdLoader interstitialLoader;
}
