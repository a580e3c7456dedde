package app.ads.klevin;

import app.ad.api.SplashCallback;
import app.ad.api.SplashLoader;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.MainThread;

import com.tencent.klevin.ads.ad.SplashAd;
import com.tencent.klevin.ads.ad.SplashAdRequest;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IHandlerUtils;
import com.xyz.sdk.e.utils.IStringUtils;

public class KlevinSplashLoader implements SplashLoader {

    @Override
    public void load(Activity activity, RequestContext requestContext, ViewGroup container, SplashCallback callback) {
        final long posId = CM.use(IStringUtils.class).longValue(requestContext.pageType, 0L);
        // A non-positive position id ends the load with error 90001, delivered on the main thread
        // at the front of its queue.
        if (posId <= 0) {
            CM.use(IHandlerUtils.class).mainHandler().postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    // Unlike the reward and interstitial sources, a null callback is tolerated
                    // here and the error is simply dropped.
                    if (callback != null) {
                        callback.onError(90001, "广告位配置错误");
                    }
                }
            });

            return;
        }
        SplashAdRequest.Builder builder = new SplashAdRequest.Builder();
        builder.setPosId(posId).setAdCount(1);
        SplashAd.load(builder.build(), new SplashAd.SplashAdLoadListener() {


        });
    }


    @MainThread
    @Override
    public void destroy() {

    }

}
