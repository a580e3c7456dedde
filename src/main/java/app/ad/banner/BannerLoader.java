/*
 * Loads a banner ad on the main thread and wraps it as a material for the mediation layer. load
 * posts its work to the front of the main handler queue. That work checks for a live top activity,
 * then builds an ad request bound to that activity, with a new FrameLayout as the ad container.
 * The same FrameLayout becomes the material's adView, so the SDK renders into the view the caller
 * later receives. Success is reported once the SDK reports a load, and later show, click and close
 * events are forwarded to the material.
 */
package app.ad.banner;

import app.sdk.core.loader.LoadCallback;
import app.sdk.core.loader.MaterialLoader;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.voguetool.sdk.client.AdController;
import com.voguetool.sdk.client.AdRequest;
import com.voguetool.sdk.client.banner.BannerAdListener;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.source.IBannerMaterial;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IHandlerUtils;
import com.xyz.sdk.e.utils.IUtils;
import com.xyz.sdk.e.source.common.ExpressBannerMaterial;

import java.util.Collections;

public class BannerLoader implements MaterialLoader<IBannerMaterial> {

    @Override
    public void load(final Context context, final RequestContext requestContext, final LoadCallback<IBannerMaterial> loadCallback) {
        // postAtFrontOfQueue runs this ahead of other pending main-thread messages, so the
        // activity lookup, the view creation and the SDK call all happen on the main thread.
        CM.use(IHandlerUtils.class).mainHandler().postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                Activity activity = CM.use(IActivityLifecycleObservable.class).topActivity();
                // With no top activity, or one that is no longer alive, the load fails with code
                // -1 and the SDK is never asked for an ad.
                if (activity == null || !CM.use(IUtils.class).isActivityAlive(activity)) {
                    if (loadCallback != null) {
                        loadCallback.onError(new LoadMaterialError(-1, "activity not alive"));
                    }
                    return;
                }

                BannerHolder bannerHolder = new BannerHolder();
                // The container is created from the passed context, not the activity, and the
                // BannerHolder keeps a reference to it.
                FrameLayout frameLayout = bannerHolder.attachView(new FrameLayout(context));
                AdRequest.Builder builder = new AdRequest.Builder(activity);
                // The request context's pageType is used as the ad code id.
                AdRequest adRequest = builder.setCodeId(requestContext.pageType)
                        .setAdContainer(frameLayout).build();
                final ExpressBannerMaterial material = new ExpressBannerMaterial();
                // The material exposes exactly the container the request renders into.
                material.adView = frameLayout;
                adRequest.loadBannerAd(new BannerAdListener() {
                    @Override
                    public void onAdLoaded(AdController ad) {
                        // Success delivers a one-element list holding the material made before the
                        // load; the AdController argument is not kept.
                        loadCallback.onSuccess(Collections.<IBannerMaterial>singletonList(material));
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
     * Holds the container view; attachView stores it and returns it so it can be used inline.
     */
    public static class BannerHolder {
        public FrameLayout view;

        FrameLayout attachView(FrameLayout rootView) {
            this.view = rootView;
            return view;
        }
    }
}
