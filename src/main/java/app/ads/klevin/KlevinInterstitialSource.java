/*
 * Loads one Klevin interstitial ad for a mediation request and reports it through the loader
 * callback as a single interstitial material. A slot id that is not positive ends the load early
 * with error 90001, posted to the main thread. Otherwise the SDK listener answers with either a
 * one-element list or the SDK's own error code and message.
 */
package app.ads.klevin;

import app.sdk.core.loader.LoadCallback;
import app.sdk.core.loader.MaterialLoader;

import android.content.Context;

import com.tencent.klevin.ads.ad.InterstitialAd;
import com.tencent.klevin.ads.ad.InterstitialAdRequest;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.source.IInterstitialMaterial;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IHandlerUtils;
import com.xyz.sdk.e.utils.IStringUtils;
import java.util.Collections;

/**
 * 腾讯插屏广告
 */
public class KlevinInterstitialSource implements MaterialLoader<IInterstitialMaterial> {

    @Override
    public void load(Context context, final RequestContext requestContext, final LoadCallback<IInterstitialMaterial> callback) {

        final long posId = CM.use(IStringUtils.class).longValue(requestContext.pageType, 0L);
        // For example, a pageType that gives 0 or -3 fails here without any SDK call.
        if (posId <= 0) {
            // Posting instead of calling directly keeps this error asynchronous like the SDK
            // results, so the caller only sees it after load returns. Putting it at the front of
            // the queue makes it run before other pending main-thread messages.
            CM.use(IHandlerUtils.class).mainHandler().postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    callback.onError(new LoadMaterialError(90001, "广告位配置错误"));
                }
            });
            return;
        }
        InterstitialAdRequest.Builder builder = new InterstitialAdRequest.Builder();
        builder.setPosId(posId).setAdCount(1);
        InterstitialAd.load(builder.build(), new InterstitialAd.InterstitialAdLoadListener() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                // The list always holds exactly this one wrapped ad.
                callback.onSuccess(Collections.<IInterstitialMaterial>singletonList(new KlevinInterstitialMaterial(ad)));
            }

            @Override
            public void onAdLoadError(int code, String msg) {
                callback.onError(new LoadMaterialError(code, msg));
            }
        });
    }



}
