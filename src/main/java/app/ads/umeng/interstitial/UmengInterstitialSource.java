package app.ads.umeng.interstitial;

import app.mediation.adapter.LoadCallback;
import app.mediation.adapter.MaterialLoader;

import android.app.Activity;
import android.content.Context;

import com.umeng.union.UMUnionSdk;
import com.umeng.union.api.UMAdConfig;
import com.umeng.union.api.UMUnionApi;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.source.IInterstitialMaterial;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IUtils;

public class UmengInterstitialSource implements MaterialLoader<IInterstitialMaterial> {

    @Override
    public void load(Context context, RequestContext requestContext, LoadCallback<IInterstitialMaterial> callback) {
        // Interstitials load against the current top activity rather than the passed context, so
        // an alive top activity is required.
        Activity activity = CM.use(IActivityLifecycleObservable.class).topActivity();
        if (activity != null && CM.use(IUtils.class).isActivityAlive(activity)) {
            UMAdConfig adConfig = new UMAdConfig.Builder().setSlotId(requestContext.pageType).build();
            UMUnionSdk.getApi().loadInterstitialAd(activity, adConfig,
                    new UMUnionApi.AdLoadListener<UMUnionApi.AdDisplay>() {

                    });
        } else {
            // A null callback makes a missing or dead activity end the load silently; otherwise
            // error -1 is reported synchronously.
            if (callback != null)
                callback.onError(new LoadMaterialError(-1, "activity not alive"));
            return;
        }
    }



}
