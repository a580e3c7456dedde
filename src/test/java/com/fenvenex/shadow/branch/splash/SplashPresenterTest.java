/*
 * Runs ReSplashSdActivity with only toutiaosdk configured and waits for the view R.id.hw to become
 * visible before checking the open-screen ad. One test closes the ad through the ad object and
 * expects the activity to finish; the other leaves it alone, advances the main looper six seconds
 * and then requires the activity to be finishing.
 */
package com.fenvenex.shadow.branch.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.view.View;

import com.dorvevex.rallero.R;
import com.fenvenex.shadow.branch.AdTestEnv;
import com.fenvenex.shadow.branch.splash.activity.ReSplashSdActivity;
import com.rallero.test.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.rallero.test.AppTestRunner;

import java.time.Duration;

import standin.PlainAd;

@RunWith(AppTestRunner.class)
public class SplashPresenterTest {

    @Test
    public void warmSplashShowsTheConfiguredNetworksAdWithItsHintAndASkipEndsIt() {
        AdTestEnv.start("toutiaosdk");
        ReSplashSdActivity activity = Robolectric.buildActivity(ReSplashSdActivity.class).setup().get();

        // Visibility is polled because the ad arrives asynchronously after setup.
        Wait.until(() -> activity.findViewById(R.id.hw).getVisibility() == View.VISIBLE);
        assertEquals("CSJ ad toutiaosdk-open", PlainAd.last.title);
        // isAttachedToWindow proves the ad's view was added to a window, not only created.
        assertTrue(PlainAd.last.view.isAttachedToWindow());
        PlainAd.last.close();
        Wait.until(activity::isFinishing);
    }

    @Test
    public void warmSplashAdLeftOnScreenEndsByItselfAfterSixSeconds() {
        AdTestEnv.start("toutiaosdk");
        ReSplashSdActivity activity = Robolectric.buildActivity(ReSplashSdActivity.class).setup().get();

        Wait.until(() -> activity.findViewById(R.id.hw).getVisibility() == View.VISIBLE);
        // Exactly six seconds of looper time are advanced, so the self-ending delay must be at
        // most that, counted from when the view became visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(activity.isFinishing());
    }
}
