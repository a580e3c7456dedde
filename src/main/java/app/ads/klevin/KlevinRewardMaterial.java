/*
 * Wraps a Klevin RewardAd as a full-screen reward material and acts as its RewardAdListener. Show,
 * click, reward and close events go to the base notify methods, and completion and errors go to
 * rewardVideoListener when it is set. The eCPM level is the ad's eCPM as text.
 */
package app.ads.klevin;

import com.tencent.klevin.ads.ad.RewardAd;
import com.xyz.sdk.e.mediation.source.RewardVideoError;
import com.xyz.sdk.e.source.common.FullScreenRewardMaterial;

/**
 * A loaded Klevin reward ad; it listens to the ad's play events itself.
 */
public class KlevinRewardMaterial extends FullScreenRewardMaterial implements RewardAd.RewardAdListener {

    public RewardAd rewardAd;

    public KlevinRewardMaterial(RewardAd rewardAd) {
        this.rewardAd = rewardAd;
        shower = activity -> {
            // The listener is attached inside the shower, just before show, so it is in place for
            // the play that show starts.
            rewardAd.setListener(this);
            rewardAd.show(activity);
        };
    }

    @Override
    public String getECPMLevel() {
        return String.valueOf(rewardAd.getECPM());
    }

    @Override
    public void onAdShow() {
        notifyShow();
    }

    @Override
    public void onAdClick() {
        notifyClick();
    }

    @Override
    public void onVideoComplete() {
        if (rewardVideoListener != null) rewardVideoListener.onVideoComplete();
    }

    @Override
    public void onReward() {
        notifyReward();
    }

    /** 1 once the reward was granted, otherwise 2. */
    @Override
    public void onAdClosed() {
        notifyClose();
    }

    @Override
    public void onAdError(int code, String msg) {
        if (rewardVideoListener != null) rewardVideoListener.onError(new RewardVideoError(code, msg));
    }
}
