package app.ads.klevin;

import app.sdk.core.loader.LoadCallback;
import app.sdk.core.loader.MaterialLoader;

import android.content.Context;

import com.tencent.klevin.ads.ad.NativeAd;
import com.tencent.klevin.ads.ad.NativeAdRequest;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.source.IEmbeddedMaterial;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IStringUtils;

public class KlevinFeedSource implements MaterialLoader<IEmbeddedMaterial> {

    @Override
    public void load(Context context, RequestContext requestContext, LoadCallback<IEmbeddedMaterial> callback) {
        NativeAdRequest.Builder builder = new NativeAdRequest.Builder();
        // pageType is parsed as the numeric position id, with 0L as the fallback, and no range
        // check follows. One ad is requested per load.
        final long posId = CM.use(IStringUtils.class).longValue(requestContext.pageType, 0L);
        builder.setPosId(posId).setAdCount(1);
        NativeAd.load(builder.build(), new NativeAd.NativeAdLoadListener() {
        });
    }

}
