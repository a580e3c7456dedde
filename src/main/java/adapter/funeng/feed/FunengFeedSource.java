/*
 * Loads a Funeng feed ad for the top activity and returns an ExpressFeedMaterial whose view is the
 * one the SDK builds. Like the banner source, it runs at the front of the main-thread queue. It
 * rejects a missing or dead activity, or a placement ID already in FunengRegistry, and claims the
 * ID before loading. Listener events then drive the material.
 */
package adapter.funeng.feed;

import adapter.funeng.FunengRegistry;
import app.sdk.core.loader.LoadCallback;
import app.sdk.core.loader.MaterialLoader;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.fn.sdk.api.flow.FnFLowAd;
import com.fn.sdk.api.flow.FnFlowAdListener;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IDensityUtils;
import com.xyz.sdk.e.utils.IHandlerUtils;
import com.xyz.sdk.e.utils.IUtils;
import com.xyz.sdk.e.source.common.ExpressFeedMaterial;

import java.util.Collections;

public class FunengFeedSource implements MaterialLoader<Object> {

    public IDensityUtils densityUtils = CM.use(IDensityUtils.class);

    @Override
    public void load(final Context context,
                     final RequestContext requestContext,
                     final LoadCallback<Object> callback) {
        Handler mainHandler = CM.use(IHandlerUtils.class).mainHandler();
        mainHandler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                // pageType serves as the placement ID for both the registry and loadAd.
                String placementId = requestContext.pageType;
                final Activity activity = CM.use(IActivityLifecycleObservable.class).topActivity();

                // each placement is requested only once
                if (activity == null || !CM.use(IUtils.class).isActivityAlive(activity)
                        || FunengRegistry.isPlacementLoaded(placementId)) {
                    // The same code -1 and message are reported whether the activity is gone or
                    // the placement ID was already used.
                    if (callback != null) {
                        LoadMaterialError error = new LoadMaterialError(-1,
                                "activity not alive");
                        callback.onError(error);
                    }
                    return;
                }
                // Claimed before loadAd, so a failed load still blocks later requests for this ID.
                FunengRegistry.markPlacementLoaded(placementId);
                final FeedHolder holder = new FeedHolder();
                final ExpressFeedMaterial material = new ExpressFeedMaterial();

                holder.ad = new FnFLowAd();
                holder.ad.loadAd(activity, requestContext.pageType,
                        new FnFlowAdListener() {
                            @Override
                            public void onAdLoaded(FnFLowAd ad) {
                                // The view is only known once the ad loads, so adView stays unset
                                // until this callback and is filled before the material is
                                // delivered.
                                material.adView = ad.getAdView();
                                callback.onSuccess(Collections.<Object>singletonList(material));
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
        });
    }

    /**
     * Holds the SDK ad object created for one load.
     */
    public static class FeedHolder {
        public FnFLowAd ad;
    }

}
