/*
 * Loads one Baidu reward video ad and reports it only after its video file has downloaded. A
 * LoadState shared with the SDK listener holds the ad and the pending LoadCallback. The callback
 * is cleared after the first success or error, so later SDK events cannot report the load a second
 * time. Playback events go to a BaiduRewardVideoController created for each load; the controller
 * is also handed to the material, so show, click, completion, reward and close events reach the
 * player of the ad.
 */
package adapter.baidu;

import android.content.Context;

import app.sdk.core.loader.LoadCallback;
import app.sdk.core.loader.MaterialLoader;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.RequestContext;

import java.util.ArrayList;
import java.util.List;

public class BaiduRewardVideoLoader implements MaterialLoader<BaiduRewardVideoMaterial> {

    @Override
    public void load(Context context, RequestContext requestContext, LoadCallback<BaiduRewardVideoMaterial> loadCallback) {
        final BaiduRewardVideoController controller = new BaiduRewardVideoController();

        LoadState state = new LoadState();
        state.callback = loadCallback;
        RewardVideoAd ad = new RewardVideoAd(context, requestContext.pageType, new RewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onAdShow() {
                controller.onAdShown();
            }

            @Override
            public void onAdClick() {
                controller.onAdClicked();
            }

            @Override
            public void onAdClose(float v) {
                // Closing the ad is reported to the controller as reward completion; the float
                // argument is ignored.
                controller.onRewardComplete();
            }

            @Override
            public void onAdFailed(String s) {
                // While the load is still pending, a failure ends it. Once the callback has been
                // cleared, a failure is treated as a playback error and goes to the controller
                // instead.
                LoadCallback<BaiduRewardVideoMaterial> callback = state.callback;
                if (callback != null) {
                    callback.onError(new LoadMaterialError(-1, s));
                    state.callback = null;
                } else {
                    controller.onError(-1, s);
                }
            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onVideoDownloadSuccess() {
                RewardVideoAd ad = state.ad;
                LoadCallback<BaiduRewardVideoMaterial> callback = state.callback;
                // Needs both the ad and a pending callback. If either is missing, no material is
                // built, but the callback is still cleared.
                if (ad != null && callback != null) {
                    BaiduRewardVideoMaterial material = new BaiduRewardVideoMaterial(ad, controller);
                    List<BaiduRewardVideoMaterial> list = new ArrayList<>();
                    list.add(material);
                    callback.onSuccess(list);
                }
                state.callback = null;
            }

            @Override
            public void onVideoDownloadFailed() {
                LoadCallback<BaiduRewardVideoMaterial> callback = state.callback;
                if (callback != null) {
                    // The callback is cleared before onError runs, so any SDK event raised during
                    // onError finds nothing pending.
                    state.callback = null;
                    callback.onError(new LoadMaterialError(-1, "video download failed"));
                }
            }

            @Override
            public void playCompletion() {
                controller.onVideoCompleted();
            }

            @Override
            public void onRewardVerify(boolean b) {
                // Passes the SDK's reward verdict to the controller as is.
                controller.setRewardGranted(b);
            }

            @Override
            public void onAdSkip(float v) {

            }
        }, false);
        state.ad = ad;
        // Starts the request; every outcome arrives through the listener above.
        ad.load();
    }

    /**
     * Holder changed from inside the listener, because the locals it captures are effectively
     * final.
     */
    public static class LoadState {
        public RewardVideoAd ad;
        public LoadCallback<BaiduRewardVideoMaterial> callback;
    }
}
