/*
 * Loads a full-screen interstitial video through UnifiedInterstitialAD and reports it as a
 * GdtInterstitialWrapper. load posts work to the front of the main thread queue, needs a live top
 * activity, and shares an InterstitialHolder between that task and the SDK listener. Success is
 * reported from onADReceive, and the render callbacks do nothing. Video options are set before
 * loadFullScreenAD. Exposure, click and close events are routed to the wrapper once it exists.
 */
package adapter.gdt;

import android.app.Activity;
import android.content.Context;

import app.sdk.core.loader.LoadCallback;
import app.sdk.core.loader.MaterialLoader;

import com.qq.e.ads.cfg.VideoOption;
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

public class GdtInterstitialMaterialSource implements MaterialLoader<IInterstitialMaterial> {
    /**
     * Holder read by the listener. The ad field is filled right after construction, and the
     * wrapper when onADReceive fires.
     */
    public static class InterstitialHolder {
        public UnifiedInterstitialAD ad;
        public GdtInterstitialWrapper wrapper;
    }

    @Override
    public void load(Context context, final RequestContext requestContext, final LoadCallback<IInterstitialMaterial> callback) {
        IHandlerUtils handlerUtils = CM.use(IHandlerUtils.class);
        // The activity lookup and SDK calls run in a task placed ahead of other pending
        // main-thread work.
        handlerUtils.mainHandler().postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                IActivityLifecycleObservable observable = CM.use(IActivityLifecycleObservable.class);
                final Activity activity = observable.topActivity();
                // With no live top activity, error -1 is reported if a callback was given, and no
                // ad is requested.
                if (activity == null || !CM.use(IUtils.class).isActivityAlive(activity)) {
                    if (callback != null) {
                        LoadMaterialError error = new LoadMaterialError(-1,
                                "activity not alive");
                        callback.onError(error);
                    }
                    return;
                }

                final InterstitialHolder holder = new InterstitialHolder();

                // The listener is passed at construction, before holder.ad is set, which is why it
                // reaches the ad through the holder.
                UnifiedInterstitialAD interstitialAD = new UnifiedInterstitialAD(activity, requestContext.pageType, new UnifiedInterstitialADListener() {
                    @Override
                    public void onADReceive() {
                        // Success is reported as soon as the ad is received, without waiting for
                        // video caching or rendering.
                        UnifiedInterstitialAD ad = holder.ad;
                        if (ad != null) {
                            List<IInterstitialMaterial> materials = new ArrayList<>(1);
                            // The wrapper is stored before onSuccess so that later exposure, click
                            // and close callbacks can reach it.
                            holder.wrapper = createWrapper(activity, ad, requestContext);
                            materials.add(holder.wrapper);
                            callback.onSuccess(materials);
                        } else {
                            LoadMaterialError error = new LoadMaterialError(-1,
                                    "unknown");
                            callback.onError(error);
                        }
                    }

                    @Override
                    public void onVideoCached() {
                    }

                    @Override
                    public void onNoAD(AdError error) {
                        // A null AdError is still reported, with the message unknown and code -1.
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
                        // Events that arrive before onADReceive has created the wrapper are
                        // ignored.
                        if (holder.wrapper != null) {
                            holder.wrapper.notifyExposed();
                        }
                    }

                    @Override
                    public void onADClicked() {
                        if (holder.wrapper != null) {
                            holder.wrapper.notifyClicked();
                        }
                    }

                    @Override
                    public void onADLeftApplication() {
                    }

                    @Override
                    public void onADClosed() {
                        // The wrapper's notifyClosed also clears its static current listener.
                        if (holder.wrapper != null) {
                            holder.wrapper.notifyClosed();
                        }
                    }

                    // The render callbacks are ignored because success has already been reported
                    // on receive.
                    @Override
                    public void onRenderSuccess() {
                    }

                    @Override
                    public void onRenderFail() {
                    }

                });
                // Assigned before loadFullScreenAD so that onADReceive can find the ad.
                holder.ad = interstitialAD;
                // 自动播放策略 1，有声播放
                interstitialAD.setVideoOption(new VideoOption.Builder()
                        .setAutoPlayPolicy(1)
                        .setAutoPlayMuted(false).build());
                // Starts the full-screen request, whose outcome arrives through the listener
                // above.
                interstitialAD.loadFullScreenAD();
            }
        });
    }

    private GdtInterstitialWrapper createWrapper(Activity activity, UnifiedInterstitialAD ad, RequestContext requestContext) {
        return new GdtInterstitialWrapper(activity, ad);
    }
}
