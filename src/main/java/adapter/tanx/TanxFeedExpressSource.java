package adapter.tanx;

import android.content.Context;

import com.alimm.tanx.core.request.TanxAdSlot;
import com.alimm.tanx.core.request.TanxError;
import com.alimm.tanx.ui.TanxSdk;
import com.alimm.tanx.ui.ad.express.feed.ITanxFeedExpressAd;
import com.alimm.tanx.ui.ad.loader.ITanxAdLoader;
import com.xyz.sdk.e.mediation.source.IEmbeddedMaterial;
import com.xyz.sdk.e.mediation.source.RequestContext;

import app.sdk.ad.core.source.loader.LoadCallback;
import app.sdk.ad.core.source.loader.MaterialLoader;

import java.util.List;

/**
 * Template feed loader registered under the "feed"/"feed_template" key.
 */
public class TanxFeedExpressSource implements MaterialLoader<IEmbeddedMaterial> {
    @Override
    public void loadMaterial(Context context, final RequestContext requestContext, final LoadCallback<IEmbeddedMaterial> callback) {
        // This slot is identical to the one in TanxFeedNativeSource: one ad, pid from pageType,
        // same template id and ad type. Change both together.
        final TanxAdSlot embeddedSlot = new TanxAdSlot.Builder().adCount(1)
                //pid可以从广告位获得
                .pid(requestContext.pageType).nativeTemplateId(new String[]{"1000304"})
                .adType(2).build();
        //通过TanxSdk.getSDKManager().createAdLoader方法来创建ITanxAdLoader
        ITanxAdLoader adLoader = TanxSdk.getSDKManager().createAdLoader(context);
        //传入TanxAdSlot对象和加载监听
        adLoader.loadFeedAd(embeddedSlot, new ITanxAdLoader.OnAdLoadListener<ITanxFeedExpressAd>() {

            @Override
            public void onLoaded(List<ITanxFeedExpressAd> ads) {
            }

            @Override
            public void onError(TanxError tanxError) {
            }

            @Override
            public void onTimeOut() {
            }
        });
    }
}
