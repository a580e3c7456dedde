/*
 * Fetches one customized feed ad through FeedsCustomizedADHelper and delivers it as an
 * ExpressFeedMaterial holding the ad's view. Unlike the other loaders it runs on the caller's
 * thread and only checks that the top activity is alive. The material is created before the fetch,
 * so the listener that reports success also passes the show, click and close events on to it.
 */
package sdk.ad.pdd;

import android.app.Activity;
import android.content.Context;

import app.sdk.core.loader.LoadCallback;
import app.sdk.core.loader.MaterialLoader;

import com.xunmeng.amiibo.AdvertParam;
import com.xunmeng.amiibo.feedsAD.customized.FeedsCustomizedAD;
import com.xunmeng.amiibo.feedsAD.customized.FeedsCustomizedADHelper;
import com.xunmeng.amiibo.feedsAD.customized.FeedsCustomizedADListener;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.source.IEmbeddedMaterial;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IStringUtils;
import com.xyz.sdk.e.utils.IUtils;
import com.xyz.sdk.e.source.common.ExpressFeedMaterial;

import java.util.Collections;
import java.util.List;

public class PddFeedLoader implements MaterialLoader<IEmbeddedMaterial> {

    public IStringUtils stringUtils = CM.use(IStringUtils.class);

    @Override
    public void load(Context context, final RequestContext requestContext, final LoadCallback<IEmbeddedMaterial> callback) {
        IActivityLifecycleObservable lifecycleObservable = CM.use(IActivityLifecycleObservable.class);
        Activity act = lifecycleObservable.topActivity();
        if (act == null || !CM.use(IUtils.class).isActivityAlive(act)) {
            if (callback != null) callback.onError((new LoadMaterialError(-1, "activity not alive")));
            return;
        }
        // Made up front so the event callbacks below, which can arrive after success, can reach
        // it.
        final ExpressFeedMaterial material = new ExpressFeedMaterial();
        FeedsCustomizedADHelper.fetchFeedsAd(new AdvertParam(requestContext.pageType, 1080, 300, 2), new FeedsCustomizedADListener() {
            @Override
            public void onAdFetch(List<FeedsCustomizedAD> list) // 广告请求成功回调
            {
                // Only the first ad in the list is used; any others are dropped.
                material.adView = list.get(0).getAdView();
                callback.onSuccess(Collections.<IEmbeddedMaterial>singletonList(material));
            }

            @Override
            public void onAdError(int i) // 广告请求失败回调
            {
                // The SDK's code becomes the error code, with a fixed message.
                callback.onError(new LoadMaterialError(i, "pdd error"));
            }

            @Override
            public void onAdShow() {
                // Show, click and close from the ad are relayed to the material's notify methods.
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
        }); // 请求广告
    }


}
