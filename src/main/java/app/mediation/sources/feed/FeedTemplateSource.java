/*
 * Loads one template-rendered feed ad. After the same live-activity check as the other sources, it
 * reuses FeedSource.listener and starts a PreRenderAdLoader, so the material, its view and its
 * events are handled as in the plain feed load.
 */
package app.mediation.sources.feed;

import app.sdk.core.loader.MaterialLoader;
import app.sdk.core.loader.LoadCallback;

import android.app.Activity;
import android.content.Context;

import com.meishu.sdk.core.ad.prerender.PreRenderAdLoader;
import com.meishu.sdk.core.ad.recycler.RecyclerAdListener;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.source.IEmbeddedMaterial;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IUtils;

/**
 * ## feed流模板渲染（feed_template）
 */
public class FeedTemplateSource implements MaterialLoader<IEmbeddedMaterial> {

    @Override
    public void load(Context context, RequestContext requestContext, final LoadCallback<IEmbeddedMaterial> loadCallback) {
        Activity activity = CM.use(IActivityLifecycleObservable.class).foregroundActivity();
        if (activity == null || !CM.use(IUtils.class).isActivityAlive(activity)) {
            if (loadCallback != null) {
                loadCallback.onError(new LoadMaterialError(-1, "activity not alive"));
            }
            return;
        }

        final Token2 token = new Token2();

        // FeedSource.listener has package access, so this class must stay in the same package to
        // call it, and any change there also changes this load.
        RecyclerAdListener listener = FeedSource.listener(loadCallback);

        // Unlike FeedSource, this load also passes the request's clickCount as a final argument.
        PreRenderAdLoader loader = new PreRenderAdLoader(activity, requestContext.pageType, 1, listener, requestContext.clickCount);
        loader.loadAd();
    }


    public static class Token2 {}
}
