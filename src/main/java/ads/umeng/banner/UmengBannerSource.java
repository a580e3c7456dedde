/*
 * Loads one native banner through UMUnionSdk and wraps it in an ExpressBannerMaterial. The
 * request's pageType string goes unchanged into the slot id of the UMAdConfig. The listener, built
 * before the load call, stores the ad view on success and passes the material on as a one-element
 * list, then relays show, click and close to it.
 */
package ads.umeng.banner;

import app.sdk.core.loader.LoadCallback;
import app.sdk.core.loader.MaterialLoader;

import android.content.Context;

import com.umeng.union.UMNativeAD;
import com.umeng.union.UMUnionSdk;
import com.umeng.union.api.UMAdConfig;
import com.umeng.union.api.UMUnionApi;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.source.common.ExpressBannerMaterial;

import java.util.Collections;

public class UmengBannerSource implements MaterialLoader<Object> {
    @Override
    public void load(Context context, RequestContext requestContext, final LoadCallback<Object> loadCallback) {
        UMAdConfig config = new UMAdConfig.Builder().setSlotId(requestContext.pageType).build();
        final ExpressBannerMaterial material = new ExpressBannerMaterial();
        UMUnionApi.AdLoadListener<UMNativeAD> listener = new UMUnionApi.AdLoadListener<UMNativeAD>() {
            @Override
            public void onSuccess(UMNativeAD ad) {
                // Stored before onSuccess so the receiver can read the view immediately.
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
        UMUnionSdk.loadNativeBannerAd(config, listener);
    }
}
