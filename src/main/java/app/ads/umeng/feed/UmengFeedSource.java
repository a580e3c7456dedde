/*
 * Loads a Umeng express feed ad and delivers it as a single embedded material. The material is
 * created before the request. The listener handles load success and later show, click and close
 * events, filling in the material's ad view and forwarding each event to it.
 */
package app.ads.umeng.feed;

import app.sdk.core.loader.LoadCallback;
import app.sdk.core.loader.MaterialLoader;

import android.content.Context;

import com.umeng.union.UMNativeAD;
import com.umeng.union.UMUnionSdk;
import com.umeng.union.api.UMAdConfig;
import com.umeng.union.api.UMUnionApi;
import com.xyz.sdk.e.mediation.source.IEmbeddedMaterial;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.source.common.ExpressFeedMaterial;

import java.util.Collections;

public class UmengFeedSource implements MaterialLoader<IEmbeddedMaterial> {
    @Override
    public void load(Context context, RequestContext requestContext, final LoadCallback<IEmbeddedMaterial> callback) {
        // pageType is passed as the slot id string without being parsed.
        UMAdConfig adConfig = new UMAdConfig.Builder()
                .setSlotId(requestContext.pageType)
                .build();
        // Created ahead of the load so that every listener callback updates this same material.
        final ExpressFeedMaterial material = new ExpressFeedMaterial();
        UMUnionSdk.getApi().loadFeedAd(adConfig, new UMUnionApi.AdLoadListener<UMNativeAD>() {
            @Override
            public void onSuccess(UMNativeAD ad) {
                // adView is set before onSuccess, so the caller receives a material that already
                // holds its view.
                material.adView = ad.getAdView();
                callback.onSuccess(Collections.<IEmbeddedMaterial>singletonList(material));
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



}
