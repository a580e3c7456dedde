/*
 * Loads one Tanx feed ad through the loader's request() API and wraps its view in an
 * ExpressFeedMaterial. The slot uses the same settings as the template feed source: pageType as
 * the pid, a count of 1, template id and ad type. On onSuccess, the first ad's view goes into the
 * material, which is delivered as a one-element list. Errors and timeouts become LoadMaterialError
 * with code -1. Show, click and close events reach the material created before the request. The
 * work runs on the caller's thread with no activity check.
 */
package adapter.tanx;

import android.content.Context;

import com.alimm.tanx.core.ad.ad.feed.ITanxFeedAd;
import com.alimm.tanx.core.ad.loader.ITanxRequestLoader;
import com.alimm.tanx.core.request.TanxAdSlot;
import com.alimm.tanx.core.request.TanxError;
import com.alimm.tanx.ui.TanxSdk;
import com.alimm.tanx.ui.ad.loader.ITanxAdLoader;
import com.xyz.sdk.e.mediation.source.IEmbeddedMaterial;
import com.xyz.sdk.e.mediation.source.RequestContext;

import app.sdk.core.loader.LoadCallback;
import app.sdk.core.loader.MaterialLoader;

import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.source.common.ExpressFeedMaterial;

import java.util.Collections;
import java.util.List;

public class TanxFeedNativeSource implements MaterialLoader<IEmbeddedMaterial> {

    @Override
    public void load(Context context, final RequestContext requestContext, final LoadCallback<IEmbeddedMaterial> callback) {
        final TanxAdSlot embeddedSlot = new TanxAdSlot.Builder().adCount(1)
                //pid可以从广告位获得
                .pid(requestContext.pageType).nativeTemplateId(new String[]{"1000304"})
                .adType(2).build();
        //通过TanxSdk.getSDKManager().createAdLoader方法来创建ITanxAdLoader
        ITanxAdLoader adLoader = TanxSdk.getSDKManager().createAdLoader(context);
        //传入TanxAdSlot对象和请求监听
        final ExpressFeedMaterial material = new ExpressFeedMaterial();
        // request() is used here, with an ITanxRequestListener that yields ITanxFeedAd. The
        // express source uses loadFeedAd.
        adLoader.request(embeddedSlot, new ITanxRequestLoader.ITanxRequestListener<ITanxFeedAd>() {

            @Override
            public void onSuccess(List<ITanxFeedAd> ads) {
                // Only the first returned ad is taken, matching the slot's count of 1.
                material.adView = ads.get(0).getAdView();
                callback.onSuccess(Collections.<IEmbeddedMaterial>singletonList(material));
            }

            @Override
            public void onError(TanxError tanxError) {
                // The TanxError is dropped, and only a fixed message reaches the caller.
                callback.onError(new LoadMaterialError(-1, "tanx error"));
            }

            @Override
            public void onTimeOut() {
                callback.onError(new LoadMaterialError(-1, "tanx timeout"));
            }

            // Later events are forwarded to the material that was already delivered.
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
