/*
 * Loads a single Tanx splash ad and lets an ExpressSplashMaterial drive the SplashCallback. The
 * material is built from the container and callback before the load starts. onLoaded hands it the
 * first ad's view, and show, click and close events go to it. Errors and timeouts bypass the
 * material and reach the callback directly with code -1. cancel does nothing, so a load in
 * progress still reports its result.
 */
package adapter.tanx;

import android.app.Activity;
import android.view.ViewGroup;

import com.alimm.tanx.core.request.TanxAdSlot;
import com.alimm.tanx.core.request.TanxError;
import com.alimm.tanx.ui.TanxSdk;
import com.alimm.tanx.ui.ad.express.splash.ITanxSplashExpressAd;
import com.alimm.tanx.ui.ad.loader.ITanxAdLoader;
import com.xyz.sdk.e.mediation.source.RequestContext;

import app.ad.api.SplashCallback;
import app.ad.api.SplashLoader;

import com.xyz.sdk.e.source.common.ExpressSplashMaterial;

import java.util.List;

/**
 * 来源于开屏广告
 */
public class TanxSplashSource implements SplashLoader {
    /**
     * Unlike the Sigmob splash loader, this runs on the caller's thread with no activity check.
     * activity is only used to create the loader.
     */
    @Override
    public void load(final Activity activity, final RequestContext requestContext, ViewGroup container, final SplashCallback splashCallback) {
        // pageType is used as the pid, with a count of 1, and the template id and ad type are
        // passed as given.
        TanxAdSlot splashSlot = new TanxAdSlot.Builder()
                .adCount(1)
                //pid可以从广告位获得
                .pid(requestContext.pageType)
                .adType(1)
                .nativeTemplateId(new String[]{"1000303"}).build();
        //通过TanxSdk.getSDKManager().createAdLoader方法来创建ITanxAdLoader
        ITanxAdLoader adLoader = TanxSdk.getSDKManager().createAdLoader(activity);
        //传入TanxAdSlot对象和加载监听，加载超时时间5000ms
        final ExpressSplashMaterial material = new ExpressSplashMaterial(container, splashCallback);
        adLoader.loadSplashAd(splashSlot, new ITanxAdLoader.OnAdLoadListener<ITanxSplashExpressAd>() {

            @Override
            public void onLoaded(List<ITanxSplashExpressAd> ads) {
                // Only the first ad's view is passed on, and the material then reports it as
                // loaded.
                material.notifyLoaded(ads.get(0).getAdView());
            }

            @Override
            public void onError(TanxError tanxError) {
                // Load failures go straight to the callback, because no material has been loaded
                // at this point.
                splashCallback.onError(-1, "tanx error");
            }

            @Override
            public void onTimeOut() {
                splashCallback.onError(-1, "tanx timeout");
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
        }, 5000L);
    }

    /**
     * A no-op: the listener stays attached and still delivers later events.
     */
    @Override
    public void cancel() {

    }
}
