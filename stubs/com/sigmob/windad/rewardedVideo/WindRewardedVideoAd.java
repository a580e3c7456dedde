// Stand-in for the Sigmob SDK reward video (com.sigmob.windad.rewardedVideo.WindRewardedVideoAd): one ad for the placement, played to the end when shown.
package com.sigmob.windad.rewardedVideo;

import android.app.Activity;
import android.content.Context;

import com.sigmob.windad.WindAdError;

import java.util.Map;

import standin.PlainAd;

public class WindRewardedVideoAd {
    /** The ad's view, title and close path; PlainAd.last is the last ad built. */
    public final PlainAd plain = new PlainAd();
    protected final String placementId;
    protected WindRewardedVideoAdListener listener;

    public WindRewardedVideoAd(Context context, WindRewardAdRequest request) {
        placementId = request.placementId;
        plain.reward = true;
        plain.build(context, "Sigmob", placementId, null, null);
    }

    public void setWindRewardedVideoAdListener(WindRewardedVideoAdListener l) {
        listener = l;
        plain.onUsed = () -> l.onVideoAdPlayError(new WindAdError(), placementId);
        plain.listener = new PlainAd.Listener() {
            @Override
            public void onAdShow() {
                l.onVideoAdPlayStart(placementId);
            }

            @Override
            public void onAdClick() {
                l.onVideoAdClicked(placementId);
            }

            @Override
            public void onReward() {
                l.onVideoAdPlayEnd(placementId);
            }

            @Override
            public void onAdClose() {
                l.onVideoAdClosed(new WindRewardInfo(), placementId);
            }
        };
    }

    /**
     * Always reports preload and load success, where the real SDK loads over the network and may
     * call onVideoAdLoadError.
     */
    public void loadAd() {
        PlainAd.post(() -> {
            listener.onVideoAdPreLoadSuccess(placementId);
            listener.onVideoAdLoadSuccess(placementId);
        });
    }

    public void show(Activity activity, Map<String, String> options) {
        plain.show(activity);
    }
}
