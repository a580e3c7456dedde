/*
 * Loads one reward video ad and reports success only once the video is cached. LoadState ties the
 * SDK listener to the RewardVideoAD it belongs to and to the load callback; the callback is
 * cleared after its first success or error, so the load result is reported once. The listener then
 * forwards show, click, reward, completion and close events to a GdtRewardVideoController shared
 * with the RewardVideoMaterial.
 */
package adapter.gdt;

import android.content.Context;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.RequestContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.sdk.core.loader.LoadCallback;
import app.sdk.core.loader.MaterialLoader;

public class RewardVideoLoader2 implements MaterialLoader<RewardVideoMaterial> {

    /**
     * Shared mutable holder, needed because the listener is created before the RewardVideoAD it
     * listens to exists.
     */
    public static class LoadState {
        public RewardVideoAD rewardVideoAD;
        public LoadCallback<RewardVideoMaterial> callback;
    }

    private void loadRewardVideo(final Context context, RequestContext requestContext, LoadCallback<RewardVideoMaterial> callback) {
        final LoadState state = new LoadState();
        state.callback = callback;

        final GdtRewardVideoController holder = new GdtRewardVideoController();
        // The material is made before loading so every listener event can reach it; its ad object
        // is set only when caching finishes.
        final RewardVideoMaterial material = new RewardVideoMaterial(holder);

        final RewardVideoAD rewardVideoAD = new RewardVideoAD(context, requestContext.pageType, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
            }

            @Override
            public void onVideoCached() {
                // The material receives the ad even if the callback was already used; the success
                // list holds one item.
                RewardVideoAD rewardVideoAD = state.rewardVideoAD;
                material.setRewardVideoAD(rewardVideoAD);
                LoadCallback<RewardVideoMaterial> callback = state.callback;
                if (rewardVideoAD != null && callback != null) {
                    List<RewardVideoMaterial> data = new ArrayList<RewardVideoMaterial>();
                    data.add(material);
                    callback.onSuccess(data);
                }
                state.callback = null;
            }

            @Override
            public void onADShow() {
                holder.notifyShow();
            }

            @Override
            public void onADExpose() {
            }

            @Override
            public void onReward(Map<String, Object> map) {
                // The reward event is passed on as finishPlayback; its map is not read.
                holder.finishPlayback();
            }

            @Override
            public void onADClick() {
                holder.notifyClicked();
            }

            @Override
            public void onVideoComplete() {
                material.setVideoCompleted(true);
                holder.notifyVideoComplete();
            }

            @Override
            public void onADClose() {
                holder.notifyClosed();
            }

            @Override
            public void onError(AdError adError) {
                int errorCode = adError == null ? -1 : adError.getErrorCode();
                String errorMsg = adError == null ? "unknown" : adError.getErrorMsg();
                // Errors before any result go to the load callback as a LoadMaterialError; once
                // the callback is cleared, later errors, e.g. during playback, go to the
                // controller. A null AdError becomes code -1 with "unknown".
                final LoadCallback<RewardVideoMaterial> callback = state.callback;
                if (callback != null) {
                    callback.onError(new LoadMaterialError(errorCode, errorMsg));
                    state.callback = null;
                } else {
                    holder.notifyError(errorCode, errorMsg);
                }
            }
        });

        // Stored before loadAD so onVideoCached finds the ad in state.
        state.rewardVideoAD = rewardVideoAD;
        rewardVideoAD.loadAD();
    }

    @Override
    public void load(Context context, RequestContext requestContext, LoadCallback<RewardVideoMaterial> callback) {
        loadRewardVideo(context, requestContext, callback);
    }
}
