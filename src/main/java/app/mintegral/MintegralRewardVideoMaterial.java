/*
 * Wraps a Mintegral reward-video handler as a core reward material. playVideo counts the exposure,
 * registers a fresh interaction callback and calls the handler's show. The forwarded show, click
 * and close events then go to that interaction listener, while complete, failure and the close
 * result go to the reward listener only when one is set.
 */
package app.mintegral;

import android.app.Activity;

import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.xyz.sdk.e.mediation.source.BaseRewardVideoMaterial;
import com.xyz.sdk.e.mediation.source.RewardVideoError;
import com.xyz.sdk.e.mediation.source.RewardVideoResult;

/**
 * A loaded Mintegral reward video; its loader's SDK listener forwards the play events here.
 */
public class MintegralRewardVideoMaterial extends BaseRewardVideoMaterial {

    public MBRewardVideoHandler handler;

    public MintegralRewardVideoMaterial(MBRewardVideoHandler handler) {
        super(new MintegralAdInfo());
        this.handler = handler;
    }

    @Override
    public void playVideo(Activity activity) {
        increaseExposedCount();
        // Set before show, so the show, click and close events forwarded after it reach this
        // callback.
        setInteractionListener(new InteractionCallback());
        handler.show();
    }

    @Override
    public int getMaterialType() {
        return 5;
    }

    @Override
    public boolean isDownload() {
        return false;
    }

    public void onShown() {
        getInteractionListener().onAdShow();
    }

    public void onClicked() {
        getInteractionListener().onAdClick();
    }

    public void onVideoComplete() {
        if (rewardVideoListener != null) rewardVideoListener.onVideoComplete();
    }

    public void onShowFailed(String message) {
        if (rewardVideoListener != null) rewardVideoListener.onError(new RewardVideoError(1, message));
    }

    /** 1 when the video was watched to the end, otherwise 2. */
    public void onClosed(boolean completeView) {
        getInteractionListener().onAdClose();
        // Close goes to the interaction listener first, then the result follows: a completed view
        // gives 1, anything else gives 2.
        if (rewardVideoListener != null) rewardVideoListener.onComplete(new RewardVideoResult(completeView ? 1 : 2));
    }
}
