/*
 * Wraps a Huawei IRewardAd as a full-screen reward material and acts as its own
 * RewardAdStatusListener, because the shower passes this object to rewardAd.show. Shown, clicked,
 * rewarded and closed events go to the base notify methods. Completion and errors go straight to
 * rewardVideoListener when one is set.
 */
package app.ads.huawei.reward;

import app.ads.huawei.HuaweiAdInfo;

import com.huawei.openalliance.ad.inter.data.IRewardAd;
import com.huawei.openalliance.ad.inter.listeners.RewardAdStatusListener;
import com.xyz.sdk.e.mediation.source.RewardVideoError;
import com.xyz.sdk.e.source.common.FullScreenRewardMaterial;

/**
 * A loaded Huawei reward ad; it listens to the ad's play events itself.
 */
public class HuaweiRewardMaterial extends FullScreenRewardMaterial implements RewardAdStatusListener {

    public IRewardAd rewardAd;

    public HuaweiRewardMaterial(IRewardAd rewardAd) {
        super(new HuaweiAdInfo());
        this.rewardAd = rewardAd;
        shower = activity -> rewardAd.show(activity, this);
    }

    @Override
    public void onAdShown() {
        notifyShow();
    }

    @Override
    public void onAdClicked() {
        notifyClick();
    }

    @Override
    public void onAdCompleted() {
        if (rewardVideoListener != null) rewardVideoListener.onVideoComplete();
    }

    @Override
    public void onRewarded() {
        notifyReward();
    }

    /** 1 once the reward was granted, otherwise 2. */
    @Override
    public void onAdClosed() {
        notifyClose();
    }

    @Override
    public void onAdError(int code, int extra) {
        // The extra code is kept only in the message text: code 3 with extra 7 gives error 3 with
        // the message "play error 7".
        if (rewardVideoListener != null) rewardVideoListener.onError(new RewardVideoError(code, "play error " + extra));
    }
}
