/*
 * Loads one video patch ad for the feed and returns it as an express feed material. After the live
 * foreground activity check, load creates a LinearLayout container on that activity, plus a new
 * material and listener. It passes the container to the paster loader along with the request's
 * page type. When the ad loads, the listener stores the ad's view and delivers a one-item list;
 * show, click and close then go to the same material.
 */
package app.mediation.sources.paster;

import app.sdk.core.loader.MaterialLoader;
import app.sdk.core.loader.LoadCallback;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import com.meishu.sdk.core.ad.paster.PasterAdListener;
import com.meishu.sdk.core.ad.paster.PasterAdLoader;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.source.common.ExpressFeedMaterial;
import com.xyz.sdk.e.utils.IUtils;

import java.util.Collections;

/**
 * ## feed流视频贴片
 */
public class PasterSource implements MaterialLoader<Object> {

    @Override
    public void load(Context context, RequestContext requestContext, final LoadCallback<Object> loadCallback) {

        Activity activity = CM.use(IActivityLifecycleObservable.class).foregroundActivity();

        // Failing the check reports error -1 and returns before any view is created.
        if ( activity == null || !CM.use(IUtils.class).isActivityAlive(activity)) {
            if (loadCallback != null) {
                loadCallback.onError(new LoadMaterialError(-1, "activity not alive"));
            }
            return;
        }

        final Token2 token = new Token2();

        // The container is created with the activity as its Context. This method gives it only to
        // the loader and keeps no reference of its own.
        LinearLayout container = new LinearLayout(activity);
        final ExpressFeedMaterial material = new ExpressFeedMaterial();
        PasterAdListener listener = new PasterAdListener() {
            @Override
            public void onAdLoaded(PasterAdLoader ad) {
                // The material stores ad.getAdView() rather than the container, so callers get
                // whatever view the loader returns.
                material.adView = ad.getAdView();
                loadCallback.onSuccess(Collections.<Object>singletonList(material));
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

        // Unlike the other sources, this loader also takes the container, as its second argument.
        PasterAdLoader loader = new PasterAdLoader(activity, container, requestContext.pageType, listener);
        loader.loadAd();
    }

    public static class Token2 {}
}
