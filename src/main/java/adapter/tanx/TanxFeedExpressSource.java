/*
 * Loads one Tanx template feed ad and wraps its view in an ExpressFeedMaterial. load builds a slot
 * with a count of 1, using requestContext.pageType as the pid. It requests the ad through a loader
 * from the Tanx SDK manager. On onLoaded, it stores the first ad's view in the material and
 * delivers the material as a one-element list. The material exists before the request, so later
 * show, click and close events reach the object already handed to the caller. It runs on the
 * calling thread and does no activity check.
 */
package adapter.tanx;

import android.content.Context;

import com.alimm.tanx.core.request.TanxAdSlot;
import com.alimm.tanx.core.request.TanxError;
import com.alimm.tanx.ui.TanxSdk;
import com.alimm.tanx.ui.ad.express.feed.ITanxFeedExpressAd;
import com.alimm.tanx.ui.ad.loader.ITanxAdLoader;
import com.xyz.sdk.e.mediation.source.IEmbeddedMaterial;
import com.xyz.sdk.e.mediation.source.RequestContext;

import app.sdk.core.loader.LoadCallback;
import app.sdk.core.loader.MaterialLoader;

import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.source.common.ExpressFeedMaterial;

import java.util.Collections;
import java.util.List;

public class TanxFeedExpressSource implements MaterialLoader<IEmbeddedMaterial> {
    @Override
    public void load(Context context, final RequestContext requestContext, final LoadCallback<IEmbeddedMaterial> callback) {
        // The pid comes from pageType, not from placementId.
        final TanxAdSlot embeddedSlot = new TanxAdSlot.Builder().adCount(1)
                //pid可以从广告位获得
                .pid(requestContext.pageType).nativeTemplateId(new String[]{"1000304"})
                .adType(2).build();
        //通过TanxSdk.getSDKManager().createAdLoader方法来创建ITanxAdLoader
        ITanxAdLoader adLoader = TanxSdk.getSDKManager().createAdLoader(context);
        //传入TanxAdSlot对象和加载监听
        final ExpressFeedMaterial material = new ExpressFeedMaterial();
        // The loadFeedAd path is used, which returns express ads. TanxFeedNativeSource uses
        // request() instead.
        adLoader.loadFeedAd(embeddedSlot, new ITanxAdLoader.OnAdLoadListener<ITanxFeedExpressAd>() {

            @Override
            public void onLoaded(List<ITanxFeedExpressAd> ads) {
                // Only the first ad is used, which matches the slot's count of 1.
                material.adView = ads.get(0).getAdView();
                callback.onSuccess(Collections.<IEmbeddedMaterial>singletonList(material));
            }

            @Override
            public void onError(TanxError tanxError) {
                // The TanxError details are not passed on; the caller sees only "tanx error" with
                // code -1.
                callback.onError(new LoadMaterialError(-1, "tanx error"));
            }

            @Override
            public void onTimeOut() {
                callback.onError(new LoadMaterialError(-1, "tanx timeout"));
            }

            // Show, click and close go to the material already delivered, through its notify
            // methods.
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
