/*
 * Loads a Funeng splash ad straight into the container it is given and reports through an
 * ExpressSplashMaterial tied to that container and the splash callback. Unlike the other Funeng
 * sources, load runs on the calling thread and checks only the once-per-placement set in
 * FunengRegistry, not the activity.
 */
package adapter.funeng.splash;

import adapter.funeng.FunengRegistry;
import app.ad.api.SplashCallback;
import app.ad.api.SplashLoader;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.MainThread;

import com.fn.sdk.api.splash.FnSplashAd;
import com.fn.sdk.api.splash.FnSplashAdListener;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.source.common.ExpressSplashMaterial;

public class FunengSplashSource implements SplashLoader {

    public FnSplashAd splashAd;
    public boolean loading;

    @Override
    public void load(Activity activity, final RequestContext context, ViewGroup container,
                     final SplashCallback callback) {
        // The pageType is both the registry key and the SDK placement ID.
        String placementId = context.pageType;
        // each placement is requested only once
        if (FunengRegistry.isPlacementLoaded(placementId)) {
            if (callback != null) {
                // An already used placement ID is reported as code -1 with a no-fill message.
                callback.onError(-1, "no ad fill");
            }
            return;
        }
        FunengRegistry.markPlacementLoaded(placementId);
        // Kept in a field so the ad object stays reachable from this loader after load returns.
        splashAd = new FnSplashAd();
        final ExpressSplashMaterial material = new ExpressSplashMaterial(container, callback);
        splashAd.loadAd(activity, container, context.pageType,
                new FnSplashAdListener() {
                    // The SDK puts the ad into the container itself.
                    @Override
                    public void onAdLoaded(FnSplashAd ad) {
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
    @MainThread
    public void cancel() {
        // Only clears the flag; the splash ad already requested is left as it is.
        loading = false;
    }
}
