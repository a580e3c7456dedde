/*
 * Checks the native reward dialog under a try limit of 1: the first showRewardDialog plays the
 * gdtsdk reward video and, once it is closed, delivers an AdResult with code 0. A second call then
 * receives code 5 with a message naming video_max.
 */
package com.fenvenex.shadow.branch.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.fenvenex.shadow.branch.AdResult;
import com.fenvenex.shadow.branch.AdTestEnv;
import com.rallero.test.Screens;
import com.rallero.test.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.rallero.test.AppTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.StandInServer;
import standin.PlainAd;

@RunWith(AppTestRunner.class)
public class RewardDialogTest {

    @Test
    public void nativeRewardDialogGivesAdResultsAndTheDailyCapRefuses() {
        // With a limit of 1, the first call uses the only allowed play, which makes the second
        // call the refused one.
        StandInServer.setAdTriesLimit(1);
        AdTestEnv.start("gdtsdk");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<AdResult> results = new CopyOnWriteArrayList<>();
        RewardVideoHelper.showRewardDialog(activity, "bigend", results::add);
        Screens.awaitNext(); // the network's reward activity
        assertEquals("GDT ad gdtsdk-rewardvideonormal", PlainAd.lastShown.title);
        PlainAd.lastShown.close();
        Wait.until(() -> results.size() == 1);
        assertEquals(0, results.get(0).code);

        RewardVideoHelper.showRewardDialog(activity, "bigend", results::add);
        // The second result is awaited directly, with no screen awaited or closed, so the refusal
        // must arrive without any step from the test.
        Wait.until(() -> results.size() == 2);
        assertEquals(5, results.get(1).code);
        assertTrue(results.get(1).message.contains("video_max"));
    }
}
