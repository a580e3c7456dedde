package adapter.sigmob;

import android.app.Activity;

import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;
import com.xyz.sdk.e.mediation.source.BaseRewardVideoMaterial;

/**
 * Wraps a loaded rewarded video. rewardedVideoAd must be non-null for playVideo.
 */
public class SigmobRewardVideoMaterial extends BaseRewardVideoMaterial {
    public WindRewardedVideoAd rewardedVideoAd;

    public SigmobRewardVideoMaterial(WindRewardedVideoAd rewardedVideoAd) {
        super(SigmobRewardMapper.toMaterial(rewardedVideoAd));
        this.rewardedVideoAd = rewardedVideoAd;
    }

    @Override
    public void playVideo(Activity activity) {
        // Exposure is counted and a fresh InteractionCallback is set before the SDK show call.
        increaseExposedCount();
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
}
