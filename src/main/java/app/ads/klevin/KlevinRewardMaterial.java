package app.ads.klevin;

import android.app.Activity;

import app.ad.splash.AdInfo;

import com.tencent.klevin.ads.ad.RewardAd;
import com.xyz.sdk.e.mediation.source.BaseRewardVideoMaterial;
import com.xyz.sdk.e.mediation.source.RewardVideoError;
import com.xyz.sdk.e.mediation.source.RewardVideoResult;

/**
 * A loaded Klevin reward ad; it listens to the ad's play events itself.
 */
public class KlevinRewardMaterial extends BaseRewardVideoMaterial implements RewardAd.RewardAdListener {

    public RewardAd rewardAd;
    public boolean rewarded;

    public KlevinRewardMaterial(RewardAd rewardAd) {
        super(new AdInfo());
        this.rewardAd = rewardAd;
    }

    @Override
    public void playVideo(Activity activity) {
        increaseExposedCount();
        setInteractionListener(new InteractionCallback());
        rewarded = false;
        rewardAd.setListener(this);
        rewardAd.show(activity);
    }

    @Override
    public String getECPMLevel() {
        return String.valueOf(rewardAd.getECPM());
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
    public void onAdShow() {
        getInteractionListener().onAdShow();
    }

    @Override
    public void onAdClick() {
        getInteractionListener().onAdClick();
    }

    @Override
    public void onVideoComplete() {
        if (rewardVideoListener != null) rewardVideoListener.onVideoComplete();
    }

    @Override
    public void onReward() {
        rewarded = true;
    }

    /** 1 once the reward was granted, otherwise 2. */
    @Override
    public void onAdClosed() {
        getInteractionListener().onAdClose();
        if (rewardVideoListener != null) rewardVideoListener.onComplete(new RewardVideoResult(rewarded ? 1 : 2));
    }

    @Override
    public void onAdError(int code, String msg) {
        if (rewardVideoListener != null) rewardVideoListener.onError(new RewardVideoError(code, msg));
    }
}
