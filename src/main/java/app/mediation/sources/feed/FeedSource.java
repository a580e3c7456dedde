/*
 * Loads one native feed ad through a recycler loader and delivers it as an embedded material. load
 * checks for a live foreground activity, gets its listener from the static listener method, and
 * asks the loader for an ad with the request's page type. FeedTemplateSource uses the same
 * listener method, so both feed loads fill and notify materials the same way. Changing that method
 * changes both.
 */
package app.mediation.sources.feed;

import app.sdk.core.loader.MaterialLoader;
import app.sdk.core.loader.LoadCallback;

import android.app.Activity;
import android.content.Context;

import com.meishu.sdk.core.ad.recycler.RecyclerAdListener;
import com.meishu.sdk.core.ad.recycler.RecyclerAdLoader;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.source.IEmbeddedMaterial;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.source.common.ExpressFeedMaterial;
import com.xyz.sdk.e.utils.IUtils;

import java.util.Collections;

/**
 * ## 信息流（feed） 素材
 */
public class FeedSource implements MaterialLoader<IEmbeddedMaterial> {

    @Override
    public void load(Context context, RequestContext requestContext, final LoadCallback<IEmbeddedMaterial> loadCallback) {
        // The Context argument is ignored; the loader needs the foreground activity, and a missing
        // or dead one gives error -1.
        Activity activity = CM.use(IActivityLifecycleObservable.class).foregroundActivity();
        if (activity == null || !CM.use(IUtils.class).isActivityAlive(activity)) {
            if (loadCallback != null) {
                loadCallback.onError(new LoadMaterialError(-1, "activity not alive"));
            }
            return;
        }

        final Holder holder = new Holder();

        // Each call builds a new listener, and with it a new material, so every load gets its own
        // material.
        RecyclerAdListener listener = listener(loadCallback);

        // FeedTemplateSource passes the same value 1 in this position to its own loader.
        RecyclerAdLoader loader = new RecyclerAdLoader(activity, requestContext.pageType, 1, listener);
        loader.loadAd();
    }


    /** The load's listener: the ad's view goes into a new material, which takes its show, click and close. */
    static RecyclerAdListener listener(final LoadCallback<IEmbeddedMaterial> loadCallback) {
        // The material is created with the listener, not when the ad loads, so it already exists
        // when the first callback arrives.
        final ExpressFeedMaterial material = new ExpressFeedMaterial();
        return new RecyclerAdListener() {
            @Override
            public void onAdLoaded(RecyclerAdLoader ad) {
                // The view is stored before onSuccess, so receivers get a material that already
                // holds it.
                material.adView = ad.getAdView();
                loadCallback.onSuccess(Collections.<IEmbeddedMaterial>singletonList(material));
            }

            @Override
            public void onAdShow() {
                // Show, click and close go to the same material that was handed out, whichever
                // source built this listener.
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
    }

    public static class Holder {}
}
