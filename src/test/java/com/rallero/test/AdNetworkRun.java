package com.rallero.test;

import static org.junit.Assert.assertTrue;

import com.fenvenex.shadow.branch.AdTestEnv;
import com.fenvenex.shadow.branch.splash.activity.ReSplashSdActivity;

import org.robolectric.Robolectric;

import server.StandInServer;
import standin.PlainAd;

/**
 * Starts the app's ad SDK with a server ad config naming one network, opens the app's splash
 * screen, and clicks and closes the network's ad there.
 */
public final class AdNetworkRun {
    private AdNetworkRun() {
    }

    public static void splashShowsClicksAndCloses(String platform) {
        AdTestEnv.start(platform);
        ReSplashSdActivity splash = Robolectric.buildActivity(ReSplashSdActivity.class).setup().get();
        // the network's ad for the config's tag id is on screen
        String tag = platform + "-open";
        Wait.until(() -> PlainAd.last != null && tag.equals(PlainAd.last.slotId) && PlainAd.last.getAdView().isAttachedToWindow());
        PlainAd.last.getAdView().performClick();
        Wait.until(() -> StandInServer.requests().stream().anyMatch(r -> String.valueOf(r.params.get("data")).contains("\"sdkclick\"")
                && String.valueOf(r.params.get("data")).contains("\"tagid\":\"" + tag + "\"")));
        PlainAd.last.close();
        Wait.until(splash::isFinishing);
        assertTrue(splash.isFinishing());
    }
}
