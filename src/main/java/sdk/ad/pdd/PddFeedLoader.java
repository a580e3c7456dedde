package sdk.ad.pdd;

import android.app.Activity;
import android.content.Context;

import app.ad.load.LoadCallback;
import app.ad.load.MaterialLoader;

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

import java.util.List;

/**
 * PDD feed loader. Unlike the other loaders, it checks the activity and fetches on the calling
 * thread without posting to the main handler.
 */
public class PddFeedLoader implements MaterialLoader<IEmbeddedMaterial> {

    public IStringUtils stringUtils = CM.use(IStringUtils.class);

    @Override
    public void load(Context context, final RequestContext requestContext, final LoadCallback<IEmbeddedMaterial> callback) {
        IActivityLifecycleObservable lifecycleObservable = CM.use(IActivityLifecycleObservable.class);
        Activity act = lifecycleObservable.topActivity();
        // Without a live top activity, the callback gets -1 and no fetch is made.
        if (act == null || !CM.use(IUtils.class).isActivityAlive(act)) {
            if (callback != null) callback.onError((new LoadMaterialError(-1, "activity not alive")));
            return;
        }
        // The ad size is fixed here and ignores clickCount and maxCount.
        FeedsCustomizedADHelper.fetchFeedsAd(new AdvertParam(requestContext.pageType, 1080, 300, 2), new FeedsCustomizedADListener() {
            @Override
            public void onAdFetch(List<FeedsCustomizedAD> list) // 广告请求成功回调
            {

            }

            @Override
            public void onAdError(int i) // 广告请求失败回调
            {
            }
        }); // 请求广告
    }


}
