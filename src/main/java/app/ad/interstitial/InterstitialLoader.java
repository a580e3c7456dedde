/*
 * Loads an interstitial ad without showing it and wraps it in an InterstitialMaterial. As in the
 * banner path, the work is posted to the front of the main queue and ends with error -1 if there
 * is no live top activity. The material is created only in onAdLoaded and kept in a one-slot array
 * so later listener callbacks can reach it; it records the controller and the activity captured at
 * load time. Show, click and close events go first to the material's interaction listener, then to
 * the listener handed to show(), if there is one.
 */
package app.ad.interstitial;

import app.sdk.core.loader.LoadCallback;
import app.sdk.core.loader.MaterialLoader;

import android.app.Activity;
import android.content.Context;

import com.voguetool.sdk.client.AdController;
import com.voguetool.sdk.client.AdRequest;
import com.voguetool.sdk.client.interstitial.InterstitialAdListener;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.source.IInterstitialMaterial;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IHandlerUtils;
import com.xyz.sdk.e.utils.IUtils;

import java.util.Collections;

public class InterstitialLoader implements MaterialLoader<IInterstitialMaterial> {

    @Override
    public void load(final Context context, final RequestContext requestContext, final LoadCallback<IInterstitialMaterial> loadCallback) {
        CM.use(IHandlerUtils.class).mainHandler().postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                final Activity activity = CM.use(IActivityLifecycleObservable.class).topActivity();
                if (activity == null || !CM.use(IUtils.class).isActivityAlive(activity)) {
                    if (loadCallback != null) {
                        loadCallback.onError(new LoadMaterialError(-1, "activity not alive"));
                    }
                    return;
                }

                // A one-slot array lets the anonymous listener assign the material after loading
                // while the other callbacks read it; the slot stays null until onAdLoaded.
                final InterstitialMaterial[] interstitialMaterial = new InterstitialMaterial[1];
                AdRequest.Builder builder = new AdRequest.Builder(activity);
                AdRequest adRequest = builder.setCodeId(requestContext.pageType)
                        .setOnlyLoadData(true).build();
                adRequest.loadInterstitialAd(new InterstitialAdListener() {
                    @Override
                    public void onAdLoaded(AdController ad) {
                        interstitialMaterial[0] = new InterstitialMaterial();
                        interstitialMaterial[0].controller = ad;
                        // This activity, the top activity at load time, is what getHostActivity
                        // later returns.
                        interstitialMaterial[0].activity = activity;
                        loadCallback.onSuccess(Collections.<IInterstitialMaterial>singletonList(interstitialMaterial[0]));
                    }

                    @Override
                    public void onAdShow() {
                        // The mediation interaction listener is told first; the caller's listener
                        // is null until show() stores one, hence the null check.
                        interstitialMaterial[0].getInteractionListener().onAdShow();
                        if (interstitialMaterial[0].listener != null) interstitialMaterial[0].listener.onAdShow();
                    }

                    @Override
                    public void onAdClick() {
                        interstitialMaterial[0].getInteractionListener().onAdClick();
                        if (interstitialMaterial[0].listener != null) interstitialMaterial[0].listener.onAdClick();
                    }

                    @Override
                    public void onAdClose() {
                        interstitialMaterial[0].getInteractionListener().onAdClose();
                        if (interstitialMaterial[0].listener != null) interstitialMaterial[0].listener.onAdClose();
                    }
                });
            }
        });
    }
}
