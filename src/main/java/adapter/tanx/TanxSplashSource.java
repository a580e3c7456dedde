package adapter.tanx;

import android.app.Activity;
import android.view.ViewGroup;

import com.alimm.tanx.core.request.TanxAdSlot;
import com.alimm.tanx.core.request.TanxError;
import com.alimm.tanx.ui.TanxSdk;
import com.alimm.tanx.ui.ad.express.splash.ITanxSplashExpressAd;
import com.alimm.tanx.ui.ad.loader.ITanxAdLoader;
import com.xyz.sdk.e.mediation.source.RequestContext;

import app.sdk.ad.core.source.loader.SplashCallback;
import app.sdk.ad.core.source.loader.SplashLoader;

import java.util.List;

/**
 * 来源于开屏广告
 */
public class TanxSplashSource implements SplashLoader {
    /**
     * Unlike the Sigmob splash loader, this runs on the caller's thread with no activity check.
     * container is never used, and activity is only used to create the loader.
     */
    @Override
    public void loadSplash(final Activity activity, final RequestContext requestContext, ViewGroup container, final SplashCallback splashCallback) {
        // One ad per request. adType is 1 here and 2 for the feed slots, and the template id
        // differs from the feed one.
        TanxAdSlot splashSlot = new TanxAdSlot.Builder()
                .adCount(1)
                //pid可以从广告位获得
                .pid(requestContext.pageType)
                .adType(1)
                .nativeTemplateId(new String[]{"1000303"}).build();
        //通过TanxSdk.getSDKManager().createAdLoader方法来创建ITanxAdLoader
        ITanxAdLoader adLoader = TanxSdk.getSDKManager().createAdLoader(activity);
        //传入TanxAdSlot对象和加载监听，加载超时时间5000ms
        adLoader.loadSplashAd(splashSlot, new ITanxAdLoader.OnAdLoadListener<ITanxSplashExpressAd>() {

            @Override
            public void onLoaded(List<ITanxSplashExpressAd> ads) {

            }

            @Override
            public void onError(TanxError tanxError) {
            }

            @Override
            public void onTimeOut() {
            }
        }, 5000L);
    }

    /**
     * Holds nothing, so there is nothing to release.
     */
    @Override
    public void destroy() {

    }
}
