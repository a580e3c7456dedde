/*
 * Loads one reward video in data-only mode with a 1500 ms timeout. The holder and the material are
 * created before the request, and the material's constructor binds itself and its interaction
 * listener into the holder. On load, the controller is stored on the material and a one-element
 * list is reported. Show, click and close events are forwarded through holder.material, the
 * interaction listener captured when the material was constructed.
 */
package app.ad.rewardvideo;

import app.sdk.core.loader.LoadCallback;
import app.sdk.core.loader.MaterialLoader;

import android.content.Context;

import com.voguetool.sdk.client.AdRequest;
import com.voguetool.sdk.client.video.RewardAdController;
import com.voguetool.sdk.client.video.RewardVideoAdListener3;
import com.xyz.sdk.e.mediation.source.IRewardVideoMaterial;
import com.xyz.sdk.e.mediation.source.RequestContext;

import java.util.Collections;

public class RewardVideoLoader2 implements MaterialLoader<IRewardVideoMaterial> {
    @Override
    public void load(Context context, RequestContext requestContext, final LoadCallback<IRewardVideoMaterial> callback) {
        final AdRequest adRequest2 = new AdRequest.Builder(context.getApplicationContext())
                .setCodeId(requestContext.pageType)
                .setRewardName("铜板")
                .setAdRequestCount(1)
                .setUserID("user456")
                .setTimeoutMs(1500)
                .setOnlyLoadData(true)
                .build();
        final RewardVideoHolder holder = new RewardVideoHolder();
        final RewardVideoMaterial rewardVideo = new RewardVideoMaterial(holder);
        adRequest2.loadRewardVideoAd(new RewardVideoAdListener3() {
            @Override
            public void onAdLoaded(RewardAdController ad) {
                // The controller must be set before onSuccess, because the material's bidding,
                // eCPM and play methods all dereference it.
                rewardVideo.controller = ad;
                callback.onSuccess(Collections.<IRewardVideoMaterial>singletonList(rewardVideo));
            }

            @Override
            public void onAdShow() {
                // holder.material was filled by bind in the material's constructor, so it is set
                // before any SDK callback can arrive.
                holder.material.onAdShow();
            }

            @Override
            public void onAdClick() {
                holder.material.onAdClick();
            }

            @Override
            public void onAdClose() {
                holder.material.onAdClose();
            }
        });
    }
}
