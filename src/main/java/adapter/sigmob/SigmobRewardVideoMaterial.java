/*
 * Wraps a WindRewardedVideoAd as a reward video material. playVideo installs a fresh
 * InteractionCallback and shows the ad. SDK events arrive through onPlayStart, onPlayEnd,
 * onPlayError and onClosed and are passed on to the interaction listener and the reward video
 * listener. playedToEnd ties them together: play start clears it, play end sets it, and close
 * reports its result from it.
 */
package adapter.sigmob;

import android.app.Activity;

import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;
import com.xyz.sdk.e.mediation.source.BaseRewardVideoMaterial;
import com.xyz.sdk.e.mediation.source.RewardVideoError;
import com.xyz.sdk.e.mediation.source.RewardVideoResult;

public class SigmobRewardVideoMaterial extends BaseRewardVideoMaterial {
    public WindRewardedVideoAd rewardedVideoAd;

    public SigmobRewardVideoMaterial(WindRewardedVideoAd rewardedVideoAd) {
        super(SigmobRewardMapper.toMaterial(rewardedVideoAd));
        this.rewardedVideoAd = rewardedVideoAd;
    }

    @Override
    public void playVideo(Activity activity) {
        increaseExposedCount();
        // A new InteractionCallback on every play replaces the one from any earlier play.
        setInteractionListener(new InteractionCallback());
        rewardedVideoAd.show(activity, null);
    }

    @Override
    public int getMaterialType() {
        return 5;
    }

    @Override
    public boolean isDownload() {
        return true;
    }

    /** Set when the video played to its end; the close then reports the reward. */
    public boolean playedToEnd;

    /* Events of the shown ad, forwarded by the loader's SDK listener. */

    public void onPlayStart() {
        // Cleared at each start so that a replay closed early does not reuse an earlier
        // completion.
        playedToEnd = false;
        getInteractionListener().onAdShow();
    }

    public void onClicked() {
        getInteractionListener().onAdClick();
    }

    public void onPlayEnd() {
        playedToEnd = true;
        if (rewardVideoListener != null) rewardVideoListener.onVideoComplete();
    }

    public void onPlayError(String message) {
        if (rewardVideoListener != null) rewardVideoListener.onError(new RewardVideoError(1, message));
    }

    /** 1 when the video played to its end, otherwise 2. */
    public void onClosed() {
        getInteractionListener().onAdClose();
        // Once the video has played to its end the result is 1; a close before the end gives 2.
        if (rewardVideoListener != null) rewardVideoListener.onComplete(new RewardVideoResult(playedToEnd ? 1 : 2));
    }
}
