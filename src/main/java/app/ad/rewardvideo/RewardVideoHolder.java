/*
 * Mutable link shared by RewardVideoLoader2's SDK listener and a RewardVideoMaterial. bind, called
 * from the material's constructor, fills material and rewardVideo, and setListener stores the
 * reward listener chosen when playback starts.
 */
package app.ad.rewardvideo;

import app.ad.api.InteractionListener;

import com.xyz.sdk.e.mediation.api.IRewardVideoListener;

public class RewardVideoHolder {
    public IRewardVideoListener listener;
    public InteractionListener material;
    public RewardVideoMaterial rewardVideo;
    
    public void setListener(IRewardVideoListener listener) {
        this.listener = listener;
    }
    
    public void bind(InteractionListener material, RewardVideoMaterial rewardVideo) {
        this.material = material;
        this.rewardVideo = rewardVideo;
    }
}
