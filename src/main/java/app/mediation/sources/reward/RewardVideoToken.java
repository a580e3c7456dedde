package app.mediation.sources.reward;

import com.xyz.sdk.e.source.common.FullScreenRewardMaterial;

/**
 * Made before each reward request; holds the material the load hands on, so the listener can pass
 * the ad's later events to it.
 */
public class RewardVideoToken {
    public final FullScreenRewardMaterial material = new FullScreenRewardMaterial();
}
