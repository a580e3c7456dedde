/*
 * Builds a new MintegralAdInfo with level set to 2 for a rewarded video ad. The adInfo argument is
 * not read.
 */
package adapter.sigmob;

import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;

import app.mintegral.MintegralAdInfo;

/**
 * 对象转换工具
 */
public class SigmobRewardMapper {
    public static MintegralAdInfo toMaterial(WindRewardedVideoAd adInfo) {
        MintegralAdInfo value = new MintegralAdInfo();
        value.setLevel(2);
        return value;
    }
}
