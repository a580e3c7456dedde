package app.ads.umeng.splash;

import app.mediation.adapter.SplashCallback;
import app.mediation.adapter.SplashLoader;

import android.app.Activity;
import android.view.ViewGroup;

import com.umeng.union.UMSplashAD;
import com.umeng.union.UMUnionSdk;
import com.umeng.union.api.UMAdConfig;
import com.umeng.union.api.UMUnionApi;
import com.xyz.sdk.e.mediation.source.RequestContext;

public class UmengSplashLoader implements SplashLoader {

    @Override
    public void load(Activity activity, RequestContext requestContext, ViewGroup container, SplashCallback callback) {
        UMAdConfig adConfig = new UMAdConfig.Builder().setSlotId(requestContext.pageType).build();
        // Unlike feed and interstitial, splash loads through the static UMUnionSdk entry with 5000
        // as its timeout argument; pageType is the unparsed slot id.
        UMUnionSdk.loadSplashAd(adConfig, new UMUnionApi.AdLoadListener<UMSplashAD>() {

        }, 5000);
    }


    @Override
    public void destroy() {

    }

}
