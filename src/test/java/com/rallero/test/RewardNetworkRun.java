package com.rallero.test;

import android.app.Activity;

import com.fenvenex.shadow.branch.AdTestEnv;
import com.xyz.sdk.e.FJAdSdk;
import com.xyz.sdk.e.mediation.api.IRewardVideoListener;
import com.xyz.sdk.e.mediation.api.MediationAdListener;
import com.xyz.sdk.e.mediation.source.IRewardVideoMaterial;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.RewardVideoError;
import com.xyz.sdk.e.mediation.source.RewardVideoResult;
import com.xyz.sdk.e.mediation.source.SceneInfo;

import org.robolectric.Robolectric;

import java.util.concurrent.atomic.AtomicReference;

import server.StandInServer;
import standin.PlainAd;

/**
 * Starts the app's ad SDK with a server ad config naming one network, loads a reward video through
 * the ad manager as RewardVideoHelper does, and plays, clicks and closes the network's ad.
 */
public final class RewardNetworkRun {
    private RewardNetworkRun() {
    }

    /** The result the app's listener got; PlainAd.last is the network's ad. */
    public static RewardVideoResult playClickClose(String platform) {
        AdTestEnv.start(platform);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<RewardVideoResult> result = new AtomicReference<>();
        SceneInfo scene = new SceneInfo();
        scene.setPgtype("rewardvideonormal");
        scene.setOrientation(2);
        scene.setAutoCache(false);
        FJAdSdk.getAdManager().loadRewardVideoMaterial(scene, new MediationAdListener<IRewardVideoMaterial>() {
            @Override
            public boolean onLoad(IRewardVideoMaterial material) {
                return material.show(activity, new IRewardVideoListener() {
                    @Override
                    public void onAdClick() {
                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onComplete(RewardVideoResult r) {
                        result.set(r);
                    }

                    @Override
                    public void onError(RewardVideoError error) {
                    }
                });
            }

            @Override
            public void onError(LoadMaterialError error) {
                throw new AssertionError("no reward video: " + error);
            }
        });
        Wait.until(() -> PlainAd.last != null && reported("sdkshow", PlainAd.last.slotId));
        PlainAd.last.getAdView().performClick();
        Wait.until(() -> reported("sdkclick", PlainAd.last.slotId));
        PlainAd.last.close();
        Wait.until(() -> result.get() != null);
        return result.get();
    }

    private static boolean reported(String event, String tag) {
        return StandInServer.requests().stream().map(r -> String.valueOf(r.params.get("data")))
                .anyMatch(d -> d.contains("\"" + event + "\"") && d.contains("\"tagid\":\"" + tag + "\""));
    }
}
