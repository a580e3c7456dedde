/*
 * Loads one banner ad into an express banner material for the mediation layer. load needs a live
 * foreground activity; without one it reports error -1 and stops. Otherwise it builds a listener
 * around a new material and starts a banner loader with the request's page type. When the ad
 * arrives, the listener stores the ad's view in the material and passes a one-item list to the
 * callback. Later show, click and close events go to that same material.
 */
package app.mediation.sources.banner;

import app.sdk.core.loader.MaterialLoader;
import app.sdk.core.loader.LoadCallback;

import android.app.Activity;
import android.content.Context;

import com.meishu.sdk.core.ad.banner.BannerAdListener;
import com.meishu.sdk.core.ad.banner.BannerAdLoader;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.source.common.ExpressBannerMaterial;
import com.xyz.sdk.e.utils.IUtils;

import java.util.Collections;

/**
 * ## Banner 素材
 */
public class BannerSource implements MaterialLoader<Object> {

    @Override
    public void load(Context context, RequestContext requestContext, final LoadCallback<Object> loadCallback) {
        // The Context argument is not used; the loader is built on the foreground activity
        // instead.
        Activity activity = CM.use(IActivityLifecycleObservable.class).foregroundActivity();
        // A null or no-longer-alive activity ends the load here with one error callback and no ad
        // request; loadCallback is null-checked before that report.
        if (activity == null || !CM.use(IUtils.class).isActivityAlive(activity)) {
            if (loadCallback != null) {
                loadCallback.onError(new LoadMaterialError(-1, "activity not alive"));
            }
            return;
        }

        final Token token = new Token();

        final ExpressBannerMaterial material = new ExpressBannerMaterial();
        BannerAdListener listener = new BannerAdListener() {
            @Override
            public void onAdLoaded(BannerAdLoader ad) {
                // The view is stored before onSuccess, so whoever receives the list gets a
                // material that already holds it.
                material.adView = ad.getAdView();
                // singletonList gives an immutable list holding exactly this one material.
                loadCallback.onSuccess(Collections.<Object>singletonList(material));
            }

            @Override
            public void onAdShow() {
                // Events go to the material captured for this call, so two loads never share a
                // material.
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

        // pageType is the only request field this load uses.
        BannerAdLoader loader = new BannerAdLoader(activity, requestContext.pageType, listener);
        loader.loadAd();
    }

    public static class Token {}
}
