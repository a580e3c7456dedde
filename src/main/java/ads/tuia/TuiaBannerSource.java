/*
 * Loads one banner through FoxADXBannerHolder and wraps it in an ExpressBannerMaterial for the
 * mediation layer. Without a live top activity the request fails at once. Otherwise a fixed-size
 * banner is requested, and the listener fills the material's view, hands the material to the
 * callback, then forwards show, click and close to that same material.
 */
package ads.tuia;

import app.sdk.core.loader.LoadCallback;
import app.sdk.core.loader.MaterialLoader;

import android.app.Activity;
import android.content.Context;

import com.mediamain.android.adx.view.banner.FoxADXBannerHolder;
import com.mediamain.android.view.base.FoxSize;
import com.mediamain.android.view.holder.FoxNativeAdHelper;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IStringUtils;
import com.xyz.sdk.e.source.common.ExpressBannerMaterial;

import java.util.Collections;
import com.xyz.sdk.e.utils.IUtils;

public class TuiaBannerSource implements MaterialLoader<Object> {

    @Override
    public void load(Context context, RequestContext requestContext, final LoadCallback<Object> loadCallback) {
        IActivityLifecycleObservable observable = CM.use(IActivityLifecycleObservable.class);
        // The SDK call needs an Activity, so the current top activity is used and the passed
        // context is not read.
        Activity activity = observable.topActivity();
        // A null or finished activity ends the request here with code -1, before any SDK call is
        // made.
        if (activity == null || !CM.use(IUtils.class).isActivityAlive(activity)) {
            if (loadCallback != null) {
                loadCallback.onError(new LoadMaterialError(-1, "activity not alive"));
            }
            return;
        }
        FoxADXBannerHolder holder = FoxNativeAdHelper.getADXBannerHolder();
        TuiaBannerMarker marker = new TuiaBannerMarker();
        // Final so the listener can capture it; every event of this load updates this one object.
        final ExpressBannerMaterial material = new ExpressBannerMaterial();
        // 创建size
        FoxSize foxSize = new FoxSize(738, 200, "738x200_mb");
        // The request's pageType is parsed to an int, with 0 as the fallback.
        holder.loadAd(activity,
                CM.use(IStringUtils.class).intValue(requestContext.pageType, 0),
                foxSize,
                new FoxADXBannerHolder.LoadAdListener() {
                    @Override
                    public void onAdLoaded(FoxADXBannerHolder ad) {
                        // Set before onSuccess so whoever receives the list can read the view at
                        // once.
                        material.adView = ad.getAdView();
                        loadCallback.onSuccess(Collections.<Object>singletonList(material));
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
                });
    }

    public static class TuiaBannerMarker {

    }
}
