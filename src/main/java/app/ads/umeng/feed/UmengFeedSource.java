package app.ads.umeng.feed;

import app.mediation.adapter.LoadCallback;
import app.mediation.adapter.MaterialLoader;

import android.content.Context;

import com.umeng.union.UMNativeAD;
import com.umeng.union.UMUnionSdk;
import com.umeng.union.api.UMAdConfig;
import com.umeng.union.api.UMUnionApi;
import com.xyz.sdk.e.mediation.source.IEmbeddedMaterial;
import com.xyz.sdk.e.mediation.source.RequestContext;

public class UmengFeedSource implements MaterialLoader<IEmbeddedMaterial> {
    @Override
    public void load(Context context, RequestContext requestContext, LoadCallback<IEmbeddedMaterial> callback) {
        // The pageType string is passed unchanged as the Umeng slot id; nothing here parses or
        // validates it.
        UMAdConfig adConfig = new UMAdConfig.Builder()
                .setSlotId(requestContext.pageType)
                .build();
        UMUnionSdk.getApi().loadFeedAd(adConfig, new UMUnionApi.AdLoadListener<UMNativeAD>() {

        });
    }



}
