package app.ads.huawei.reward;

import android.app.Activity;

import app.ads.huawei.HuaweiAdInfo;

import com.huawei.openalliance.ad.inter.data.IRewardAd;
import com.huawei.openalliance.ad.inter.listeners.RewardAdStatusListener;
import com.xyz.sdk.e.mediation.source.BaseRewardVideoMaterial;
import com.xyz.sdk.e.mediation.source.RewardVideoError;
import com.xyz.sdk.e.mediation.source.RewardVideoResult;

/**
 * A loaded Huawei reward ad; it listens to the ad's play events itself.
 */
public class HuaweiRewardMaterial extends BaseRewardVideoMaterial implements RewardAdStatusListener {

    public IRewardAd rewardAd;
    public boolean rewarded;

    public HuaweiRewardMaterial(IRewardAd rewardAd) {
        super(new HuaweiAdInfo());
        this.rewardAd = rewardAd;
    }

    @Override
    public void playVideo(Activity activity) {
        increaseExposedCount();
        setInteractionListener(new InteractionCallback());
        rewarded = false;
        rewardAd.show(activity, this);
    }

    @Override
    public int getMaterialType() {
        return 5;
    }

    @Override
    public boolean isDownload() {
        return false;
    }

    @Override
    public void onAdShown() {
        getInteractionListener().onAdShow();
    }

    @Override
    public void onAdClicked() {
        getInteractionListener().onAdClick();
    }

    @Override
    public void onAdCompleted() {
        if (rewardVideoListener != null) rewardVideoListener.onVideoComplete();
    }

    @Override
    public void onRewarded() {
        rewarded = true;
    }

    /** 1 once the reward was granted, otherwise 2. */
    @Override
    public void onAdClosed() {
        getInteractionListener().onAdClose();
        if (rewardVideoListener != null) rewardVideoListener.onComplete(new RewardVideoResult(rewarded ? 1 : 2));
    }

    @Override
    public void onAdError(int code, int extra) {
        if (rewardVideoListener != null) rewardVideoListener.onError(new RewardVideoError(code, "play error " + extra));
    }
}
