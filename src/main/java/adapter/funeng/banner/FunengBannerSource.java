/*
 * Loads a Funeng banner into a new container added over the top activity's content view, and hands
 * the mediation layer an ExpressBannerMaterial wrapping that container. The work is posted to the
 * front of the main-thread queue, where the top activity is checked and the placement ID is
 * claimed in FunengRegistry before loading. The SDK listener then forwards load success and show,
 * click and close events to the material.
 */
package adapter.funeng.banner;

import adapter.funeng.FunengRegistry;
import app.sdk.core.loader.LoadCallback;
import app.sdk.core.loader.MaterialLoader;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import com.fn.sdk.api.banner.FnBannerAd;
import com.fn.sdk.api.banner.FnBannerAdListener;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IHandlerUtils;
import com.xyz.sdk.e.utils.IUtils;
import com.xyz.sdk.e.source.common.ExpressBannerMaterial;

import java.util.Collections;

public class FunengBannerSource implements MaterialLoader<Object> {

    @Override
    public void load(final Context context,
                     final RequestContext requestContext,
                     final LoadCallback<Object> callback) {
        // postAtFrontOfQueue makes the view work run on the main thread ahead of already queued
        // messages, whatever thread load is called from.
        Handler mainHandler = CM.use(IHandlerUtils.class).mainHandler();
        mainHandler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                // The request's pageType serves as the placement ID, both for the once-only check
                // and for the SDK load below.
                String placementId = requestContext.pageType;
                final Activity activity = CM.use(IActivityLifecycleObservable.class).topActivity();
                // each placement is requested only once
                if (activity == null || !CM.use(IUtils.class).isActivityAlive(activity)
                        || FunengRegistry.isPlacementLoaded(placementId)) {
                    // A missing activity, a dead activity and an already used placement all report
                    // the same code -1 and message.
                    if (callback != null) {
                        LoadMaterialError error = new LoadMaterialError(-1,
                                "activity not alive");
                        callback.onError(error);
                    }
                    return;
                }
                // Marked before the load starts, so even a load that never succeeds uses up this
                // placement ID.
                FunengRegistry.markPlacementLoaded(placementId);
                FrameLayout viewa = (FrameLayout) activity.findViewById(android.R.id.content);
                final BannerHolder holder = new BannerHolder();
                // container for the banner, attached to the activity's content view
                FrameLayout bannerContainer = new FrameLayout(activity);
                // The container is attached before loading, so the SDK renders into a view that is
                // already in the window; nothing in this class removes it.
                viewa.addView(bannerContainer);
                bannerContainer.setVisibility(View.VISIBLE);
                FnBannerAd fnBannerAd = new FnBannerAd();
                final ExpressBannerMaterial material = new ExpressBannerMaterial();
                // The material carries the container, not an SDK view, so whatever the SDK adds
                // inside it comes along.
                material.adView = bannerContainer;
                holder.setAd(holder, fnBannerAd);
                // setAd returns the ad it stores and getAd reads it straight back, so this calls
                // loadAd on fnBannerAd.
                holder.getAd(holder).loadAd(activity, bannerContainer,
                        requestContext.pageType,
                        new FnBannerAdListener() {
                            @Override
                            public void onAdLoaded(FnBannerAd ad) {
                                // The result is always a one-element list holding the single
                                // material.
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
     * Holds the banner ad for one load through static accessors that take the holder as an
     * argument.
     */
    public static class BannerHolder {
        public FnBannerAd ad;

        public static FnBannerAd getAd(BannerHolder holder) {
            return holder.ad;
        }

        public static FnBannerAd setAd(BannerHolder holder, FnBannerAd ad) {
            holder.ad = ad;
            return holder.ad;
        }
    }
}
