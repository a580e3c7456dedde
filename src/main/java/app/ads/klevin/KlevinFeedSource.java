/*
 * Loads Klevin native feed ads for a mediation request and hands them back as embedded materials.
 * The slot id is read from the request's pageType and a request for one ad is sent. The SDK's
 * asynchronous listener then either wraps each returned NativeAd in a KlevinFeedMaterial for
 * onSuccess, or turns the SDK's error code and message into a LoadMaterialError.
 */
package app.ads.klevin;

import app.sdk.core.loader.LoadCallback;
import app.sdk.core.loader.MaterialLoader;

import android.content.Context;

import com.tencent.klevin.ads.ad.NativeAd;
import com.tencent.klevin.ads.ad.NativeAdRequest;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.source.IEmbeddedMaterial;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IStringUtils;
import java.util.ArrayList;
import java.util.List;

public class KlevinFeedSource implements MaterialLoader<IEmbeddedMaterial> {

    @Override
    public void load(Context context, RequestContext requestContext, final LoadCallback<IEmbeddedMaterial> callback) {
        NativeAdRequest.Builder builder = new NativeAdRequest.Builder();
        // pageType carries the slot id as text, and 0L is the fallback value given to longValue;
        // the result goes into the request as it is.
        final long posId = CM.use(IStringUtils.class).longValue(requestContext.pageType, 0L);
        builder.setPosId(posId).setAdCount(1);
        NativeAd.load(builder.build(), new NativeAd.NativeAdLoadListener() {
            @Override
            public void onAdLoaded(List<NativeAd> ads) {
                List<IEmbeddedMaterial> materials = new ArrayList<>();
                // The SDK's list order is kept, and an empty list reaches onSuccess as an empty
                // material list.
                for (NativeAd ad : ads) {
                    materials.add(new KlevinFeedMaterial(ad));
                }
                callback.onSuccess(materials);
            }

            @Override
            public void onAdLoadError(int code, String msg) {
                callback.onError(new LoadMaterialError(code, msg));
            }
        });
    }

}
