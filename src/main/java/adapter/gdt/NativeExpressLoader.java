/*
 * Loads one native express ad for the foreground activity and hands it to the LoadCallback as a
 * NativeExpressMaterial. load builds an SDK listener, sizes the ad, sets video options and starts
 * the request, and the SDK then drives the rest through that listener. A MaterialHolder shared by
 * the listener callbacks carries the material created on load to the later exposure, click and
 * close callbacks, so those events reach the material's notify methods.
 */
package adapter.gdt;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IDensityUtils;
import com.xyz.sdk.e.utils.IUtils;

import java.util.ArrayList;
import java.util.List;

import app.sdk.core.loader.LoadCallback;
import app.sdk.core.loader.MaterialLoader;

public class NativeExpressLoader implements MaterialLoader<NativeExpressMaterial> {

    /**
     * Resolved once per loader instance through CM and used to turn the requested width into dp
     * for ADSize.
     */
    public IDensityUtils densityUtils;

    public NativeExpressLoader() {
        densityUtils = CM.use(IDensityUtils.class);
    }

    @Override
    public void load(Context context, RequestContext requestContext, final LoadCallback<NativeExpressMaterial> loadCallback) {
        // The SDK ad is created against the top activity, not the passed context, so a missing or
        // dead activity ends the load with error code -1 before any SDK work starts.
        Activity topActivity = CM.use(IActivityLifecycleObservable.class).topActivity();
        if (topActivity == null || !CM.use(IUtils.class).isActivityAlive(topActivity)) {
            if (loadCallback != null) {
                loadCallback.onError(new LoadMaterialError(-1, "activity not alive"));
            }
            return;
        }

        // Starts empty; exposure, click or close callbacks that arrive before onADLoaded sets the
        // material find null and are dropped.
        final MaterialHolder holder = new MaterialHolder();

        NativeExpressAD.NativeExpressADListener listener = new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                if (list != null && !list.isEmpty()) {
                    // Only the first view is used, matching loadAD(1) below, and render() is
                    // called on it before the material wraps it.
                    NativeExpressADView nativeExpressADView = list.get(0);
                    nativeExpressADView.render();
                    NativeExpressMaterial material = createMaterial(nativeExpressADView);
                    holder.material = material;
                    List<NativeExpressMaterial> data = new ArrayList<NativeExpressMaterial>(1);
                    data.add(material);
                    loadCallback.onSuccess(data);
                } else {
                    LoadMaterialError error = new LoadMaterialError(-1, "no data back");
                    loadCallback.onError(error);
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                // Exposure, click and close are forwarded to the material made in onADLoaded,
                // which passes them to whatever interaction listener bindView installed.
                NativeExpressMaterial material = holder.material;
                if (material != null) {
                    material.notifyShow();
                }
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                NativeExpressMaterial material = holder.material;
                if (material != null) {
                    material.notifyClick();
                }
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                NativeExpressMaterial material = holder.material;
                if (material != null) {
                    material.notifyClose();
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onNoAD(AdError adError) {
                // The SDK error code and message are passed on unchanged.
                LoadMaterialError lmError = new LoadMaterialError(adError.getErrorCode(), adError.getErrorMsg());
                loadCallback.onError(lmError);
            }
        };

        // The width comes from requestContext.clickCount run through px2dp and cut to int; a
        // result of 0, for example clickCount 0, falls back to FULL_WIDTH, and the height is
        // always AUTO_HEIGHT.
        int adWidth = (int) densityUtils.px2dp(context, requestContext.clickCount);
        if (adWidth == 0) {
            adWidth = ADSize.FULL_WIDTH;
        }

        // requestContext.pageType goes in the argument where the SDK takes its placement id.
        NativeExpressAD nativeExpressAD = new NativeExpressAD(topActivity, new ADSize(adWidth, ADSize.AUTO_HEIGHT), requestContext.pageType, listener);

        VideoOption option = new VideoOption.Builder()
                // WIFI 环境下可自动播放视频
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI)
                // 自动播放时为静音
                .setAutoPlayMuted(true)
                .build();
        // The options are attached before loadAD starts the request.
        nativeExpressAD.setVideoOption(option);

        nativeExpressAD.loadAD(1);
    }

    /**
     * Creates a material that keeps the given view and parses the view's data in the
     * NativeExpressMaterial constructor.
     */
    public NativeExpressMaterial createMaterial(NativeExpressADView view) {
        return new NativeExpressMaterial(view);
    }

    /**
     * Mutable box the anonymous listener can write to, since a local variable captured by an inner
     * class must be effectively final.
     */
    public static class MaterialHolder {
        public NativeExpressMaterial material;
    }
}
