package ads.tuia;

import app.sdk.core.ad.mediation.loader.LoadCallback;
import app.sdk.core.ad.mediation.loader.MaterialLoader;

import android.content.Context;

import com.mediamain.android.adx.view.rewardvideo.FoxADXRewardVideoHolder;
import com.mediamain.android.adx.view.rewardvideo.FoxADXRewardVideoHolderImpl;
import com.mediamain.android.view.holder.FoxNativeAdHelper;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IStringUtils;

/**
 * Reward-video loader. The single instance is registered under two keys and keeps no per-request
 * state in fields.
 */
public class TuiaRewardVideoSource implements MaterialLoader<Object> {
    @Override
    public void load(Context context, RequestContext requestContext, LoadCallback<Object> loadCallback) {
        // The cast to the Impl type is what exposes setCached. Any other implementation would
        // throw ClassCastException.
        FoxADXRewardVideoHolderImpl holder = (FoxADXRewardVideoHolderImpl) FoxNativeAdHelper.getADXRewardVideoHolder();
        // Caching is enabled before loadAd so that it applies to this request.
        holder.setCached(true);
        TuiaRewardMarker marker = new TuiaRewardMarker();
        holder.loadAd(CM.use(IStringUtils.class).intValue(requestContext.pageType, 0), null, new FoxADXRewardVideoHolder.LoadAdListener() {
        });
    }

    public static class TuiaRewardMarker {

    }
}
