/*
 * Relays reward-video events to a mediation IRewardVideoListener and an InteractionListener, and
 * produces the final result when the video closes. notifyClosed sends onComplete at most once per
 * RewardVideoMaterial, guarded by that material's compare-and-set reward flag. The result carries
 * the current status value. finishPlayback changes status from 2 to 1, so it has to run before
 * notifyClosed for the result to carry 1.
 */
package adapter.gdt;

import android.util.Log;

import app.ad.api.InteractionListener;

import com.xyz.sdk.e.mediation.api.IRewardVideoListener;
import com.xyz.sdk.e.mediation.source.RewardVideoError;
import com.xyz.sdk.e.mediation.source.RewardVideoResult;

public class GdtRewardVideoController {
    public IRewardVideoListener listener;
    public InteractionListener callback;
    public RewardVideoMaterial state;
    /**
     * Status passed to RewardVideoResult. It starts at 2 and becomes 1 only in finishPlayback.
     */
    public int status = 2;

    public void setListener(IRewardVideoListener listener) {
        this.listener = listener;
    }

    public void setCallbacks(InteractionListener cb, RewardVideoMaterial state) {
        this.callback = cb;
        this.state = state;
    }

    /**
     * 展示对接
     */
    public void notifyShow() {
        // Show events go only to the interaction callback, not to the reward listener.
        if (callback != null) {
            callback.onAdShow();
        }
    }

    /**
     * 通知用户点击
     */
    public void notifyClicked() {
        if (callback != null) {
            callback.onAdClick();
        }
        if (listener != null) {
            listener.onAdClick();
        }
    }

    /**
     * 通知用户视频播放完毕。
     */
    public void notifyVideoComplete() {
        if (listener != null) {
            listener.onVideoComplete();
        }
    }

    /**
     * 关闭对接
     */
    public void notifyClosed() {
        Log.e("AdTest", "onClose:   ");
        if (listener != null && state != null) {
            // A second close on the same material finds the flag already set and skips onComplete.
            if (state.getRewardSent().compareAndSet(false, true)) {
                RewardVideoResult result = new RewardVideoResult(status);
                listener.onComplete(result);
            }
        }
        if (null != state) {
            // The material's listener is cleared even when no result was sent.
            state.clearListener();
        }
    }

    /**
     * 通知素材，并把结果状态置为 1
     */
    public void finishPlayback() {
        if(null != state){
            state.markClosed();
        }
        status = 1;
    }

    public void notifyError(int error, String msg) {
        // Errors are dropped when no reward listener has been set.
        if (listener != null) {
            RewardVideoError error1 = new RewardVideoError(error, msg);
            listener.onError(error1);
        }
    }
}
