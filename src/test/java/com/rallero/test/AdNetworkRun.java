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
        Wait.until(() -> PlainAd.last != null && PlainAd.last.getAdView().isAttachedToWindow());
        PlainAd.last.getAdView().performClick();
        // the click is reported for the network, with the config's tag id the SDK got as its slot id
        String expected = "\"platform\":\"" + platform + "\"";
        String tag = "\"tagid\":\"" + PlainAd.last.slotId + "\"";
        Wait.until(() -> StandInServer.requests().stream().map(r -> String.valueOf(r.params.get("data")))
                .anyMatch(d -> d.contains("\"sdkclick\"") && d.contains(expected) && d.contains(tag)));
        PlainAd.last.close();
        Wait.until(splash::isFinishing);
        assertTrue(splash.isFinishing());
    }
}
