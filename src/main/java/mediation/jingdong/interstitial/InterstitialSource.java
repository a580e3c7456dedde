/*
 * Loads one Jad interstitial through JadInterstitial and delivers it in an InterstitialMaterial.
 * It chooses a size and builds placement params keyed by pageType, with no close-hide setting,
 * unlike the banner and feed loaders. Then it creates the interstitial with a listener and calls
 * loadAd. On the load event, the interstitial object itself is handed to the material with setAd
 * before the callback runs. Show, click and close events are forwarded to the material.
 */
package mediation.jingdong.interstitial;

import app.sdk.core.loader.LoadCallback;
import app.sdk.core.loader.MaterialLoader;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.interstitial.JadInterstitial;
import com.jd.ad.sdk.work.JadPlacementParams;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.source.IInterstitialMaterial;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IDensityUtils;

import java.util.Collections;

/**
 * 京东联盟插屏
 */
public class InterstitialSource implements MaterialLoader<IInterstitialMaterial> {

    @Override
    public void load(Context context, RequestContext request, final LoadCallback<IInterstitialMaterial> callback) {
        int width;
        int height;
        IDensityUtils densityUtils = CM.use(IDensityUtils.class);
        // Both request values must be positive to be used as pixel width and height. Otherwise
        // width is the screen width and height is 1.5 times it, so a 1080px screen gives 1080 by
        // 1620.
        if (request.clickCount > 0 && request.maxCount > 0) {
            width = request.clickCount;
            height = request.maxCount;
        } else {
            DisplayMetrics m = new DisplayMetrics();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(m);
            width = m.widthPixels;
            height = (int) (width * 1.5f);
        }

        JadPlacementParams param = new JadPlacementParams.Builder()
                .setPlacementId(request.pageType)
                .setSize(densityUtils.px2dp(context, width), densityUtils.px2dp(context, height))
                .build();

        // The final holder gives the listener access to the JadInterstitial built in the same
        // statement. loadAd runs after the assignment, so the field is set before onAdLoaded can
        // read it.
        final InterstitialHolder holder = new InterstitialHolder();
        final InterstitialMaterial material = new InterstitialMaterial();
        holder.interstitial = new JadInterstitial(context, param, new JadListener() {
            @Override
            public void onAdLoaded() {
                material.setAd(holder.interstitial);
                callback.onSuccess(Collections.<IInterstitialMaterial>singletonList(material));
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

        holder.interstitial.loadAd();
    }

    public static class InterstitialHolder {
        public JadInterstitial interstitial;
    }
}
