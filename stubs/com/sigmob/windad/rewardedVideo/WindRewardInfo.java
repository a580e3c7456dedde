// Stand-in for the Sigmob SDK reward result (com.sigmob.windad.rewardedVideo.WindRewardInfo).
package com.sigmob.windad.rewardedVideo;

public class WindRewardInfo {
}
