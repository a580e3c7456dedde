/*
 * Loads a rendered interstitial through UnifiedInterstitialAD and reports it to the mediation
 * callback as a GdtInterstitialMaterial. load posts a task to the front of the main handler queue.
 * That task requires a live top activity, builds the ad with a listener, and calls loadAD. Success
 * is reported only from onRenderSuccess, which creates the material, while no-ad and render
 * failure report errors. A LoaderHolder shared between the task and the listener lets later
 * exposure, click and close events reach the material created at render time.
 */
package adapter.gdt;

import android.app.Activity;
import android.content.Context;

import app.sdk.core.loader.LoadCallback;
import app.sdk.core.loader.MaterialLoader;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.source.IInterstitialMaterial;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IHandlerUtils;
import com.xyz.sdk.e.utils.IUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 广点通插屏
 */
public class GdtInterstitialLoader implements MaterialLoader<IInterstitialMaterial> {
    /**
     * Mutable cell captured by the anonymous listener. The listener is built before the ad object
     * exists, so it reads the ad and the material through this holder instead of from locals.
     */
    public static class LoaderHolder {
        public UnifiedInterstitialAD ad;
        public GdtInterstitialMaterial material;
    }

    @Override
    public void load(Context context, final RequestContext requestContext, final LoadCallback<IInterstitialMaterial> callback) {
        IHandlerUtils handlerUtils = CM.use(IHandlerUtils.class);
        // The activity lookup and SDK construction run in this task, ahead of other pending
        // main-thread messages, not on the caller's thread.
        handlerUtils.mainHandler().postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                IActivityLifecycleObservable observable = CM.use(IActivityLifecycleObservable.class);
                final Activity activity = observable.topActivity();
                // If there is no top activity, or it is no longer alive, an error with code -1 is
                // reported and no ad is requested.
                if (activity == null || !CM.use(IUtils.class).isActivityAlive(activity)) {
                    if (callback != null) {
                        LoadMaterialError error = new LoadMaterialError(-1,
                                "activity not alive");
                        callback.onError(error);
                    }
                    return;
                }

                final LoaderHolder holder = new LoaderHolder();

                // The top activity found above hosts the ad, and the same activity is later stored
                // in the material.
                UnifiedInterstitialAD interstitialAD = new UnifiedInterstitialAD(activity, requestContext.pageType, new UnifiedInterstitialADListener() {
                    @Override
                    public void onADReceive() {
                    }

                    @Override
                    public void onVideoCached() {
                    }

                    @Override
                    public void onNoAD(AdError error) {
                        // A null AdError still produces an error, with the message unknown.
                        String msg = error == null ? "unknown" : error.getErrorMsg();
                        LoadMaterialError error1 = new LoadMaterialError(-1,
                                msg);
                        callback.onError(error1);
                    }

                    @Override
                    public void onADOpened() {
                    }

                    @Override
                    public void onADExposure() {
                        // Exposure, click and close events that arrive before onRenderSuccess has
                        // set holder.material are dropped.
                        if (holder.material != null) {
                            holder.material.notifyShow();
                        }
                    }

                    @Override
                    public void onADClicked() {
                        if (holder.material != null) {
                            holder.material.notifyClicked();
                        }
                    }

                    @Override
                    public void onADLeftApplication() {

                    }

                    @Override
                    public void onADClosed() {
                        if (holder.material != null) {
                            holder.material.notifyClosed();
                        }
                    }

                    @Override
                    public void onRenderSuccess() {
                        // holder.ad is assigned right after construction and before loadAD, so it
                        // is normally set here. If it is not, an unknown error is reported instead
                        // of success.
                        UnifiedInterstitialAD ad = holder.ad;
                        if (ad != null) {
                            List<IInterstitialMaterial> materials = new ArrayList<>(1);
                            // The material is stored in the holder before the callback runs, so
                            // events fired after success can find it.
                            holder.material = createMaterial(activity, ad, requestContext);
                            materials.add(holder.material);
                            callback.onSuccess(materials);
                        } else {
                            LoadMaterialError error = new LoadMaterialError(-1,
                                    "unknown");
                            callback.onError(error);
                        }
                    }

                    @Override
                    public void onRenderFail() {
                        // Render failure fails the whole load. In this loader, receiving an ad
                        // without rendering it never reports success.
                        LoadMaterialError error = new LoadMaterialError(-1,
                                "gdt interstitial render fail");
                        callback.onError(error);
                    }

                });
                // Must be assigned before loadAD so that onRenderSuccess can read the ad through
                // the holder.
                holder.ad = interstitialAD;
                interstitialAD.loadAD();
            }
        });
    }

    /**
     * Builds the material from the rendered ad and the activity it was created with.
     */
    private GdtInterstitialMaterial createMaterial(Activity activity, UnifiedInterstitialAD unifiedInterstitialAD, RequestContext requestContext) {
        return new GdtInterstitialMaterial(activity, unifiedInterstitialAD);
    }
}
