/*
 * Loads one Huawei interstitial for the slot id in requestContext.pageType and reports it as a
 * single material. Unlike the banner loader, it runs on the caller's thread. The listener is
 * attached before loadAd. onAdLoaded creates the HuaweiInterstitialMaterial inside a shared
 * InterstitialItem, and the opened, clicked and closed events then forward to that same material.
 */
package app.ads.huawei.interstitial;

import android.content.Context;

import app.sdk.core.loader.LoadCallback;
import app.sdk.core.loader.MaterialLoader;

import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.openalliance.ad.inter.InterstitialAd;
import com.huawei.openalliance.ad.inter.listeners.InterstitialAdListener;
import com.xyz.sdk.e.mediation.source.IInterstitialMaterial;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.RequestContext;
import java.util.Collections;

public class InterstitialSourceLoader implements MaterialLoader<IInterstitialMaterial> {

    @Override
    public void load(Context context, RequestContext requestContext, final LoadCallback<IInterstitialMaterial> callback) {
        HiAd.getInstance(context).enableUserInfo(true);
        //請求廣告
        String slotId = requestContext.pageType;
        final InterstitialAd ad = new InterstitialAd(context);
        ad.setAdId(slotId);
        // The listener fills this box. The opened, clicked and closed handlers depend on
        // onAdLoaded having run first.
        final InterstitialItem item = new InterstitialItem();
        ad.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded() {
                item.material = new HuaweiInterstitialMaterial(ad);
                callback.onSuccess(Collections.<IInterstitialMaterial>singletonList(item.material));
            }

            @Override
            public void onAdFailed(int errorCode) {
                // The SDK's error code passes through unchanged, with a fixed message.
                callback.onError(new LoadMaterialError(errorCode, "interstitial failed"));
            }

            @Override
            public void onAdOpened() {
                item.material.onShown();
            }

            @Override
            public void onAdClicked() {
                item.material.onClicked();
            }

            @Override
            public void onAdClosed() {
                item.material.onClosed();
            }
        });
        ad.loadAd();
    }
}
