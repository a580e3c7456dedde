package ads.umeng.banner;

import app.sdk.core.ad.mediation.loader.LoadCallback;
import app.sdk.core.ad.mediation.loader.MaterialLoader;

import android.content.Context;

import com.umeng.union.UMNativeAD;
import com.umeng.union.UMUnionSdk;
import com.umeng.union.api.UMAdConfig;
import com.umeng.union.api.UMUnionApi;
import com.xyz.sdk.e.mediation.source.RequestContext;

/**
 * Umeng native banner loader.
 */
public class UmengBannerSource implements MaterialLoader<Object> {
    @Override
    public void load(Context context, RequestContext requestContext, LoadCallback<Object> loadCallback) {
        // pageType is passed unchanged as the slot id string, whereas the Tuia loaders parse it to
        // an int.
        UMAdConfig config = new UMAdConfig.Builder().setSlotId(requestContext.pageType).build();
        UMUnionApi.AdLoadListener<UMNativeAD> listener = new UMUnionApi.AdLoadListener<UMNativeAD>() {
        };
        UMUnionSdk.loadNativeBannerAd(config, listener);
    }
}
