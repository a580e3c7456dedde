/*
 * Drives RewardVideoHelper.showRewardVideo for game type bigend with gdtsdk when the server's plan
 * weights are set to -2, expects the GDT reward video to be shown, closes it through the ad object
 * and then requires the callback's first reply to carry result 0.
 */
package com.fenvenex.shadow.branch.ad;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.fenvenex.shadow.branch.AdTestEnv;
import com.rallero.test.AppTestRunner;
import com.rallero.test.Screens;
import com.rallero.test.Wait;
import com.rallero.test.Replies;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.StandInServer;
import standin.PlainAd;

@RunWith(AppTestRunner.class)
public class OcpaRewardTest {

    /** A slot with only an oCPA plan (weight -2): the main round finds nothing and the oCPA request plays the network's video. */
    @Test
    public void anOcpaPlanPlaysWhenTheMainRoundHasNothing() throws Exception {
        // The weight must be set before AdTestEnv.start, because start waits for the cloud config
        // to load and the test never reloads it.
        StandInServer.setAdPlanLimit("weights", -2);
        AdTestEnv.start("gdtsdk");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> replies = new CopyOnWriteArrayList<>();
        RewardVideoHelper.showRewardVideo(activity, new JSONObject("{\"params\":{\"gameType\":\"bigend\"}}"), Replies.into(replies));
        Screens.awaitNext(); // the network's reward activity
        assertEquals("GDT ad gdtsdk-rewardvideonormal", PlainAd.lastShown.title);
        // The ad is closed through its own object, with no button press, and that close is what
        // leads to the reply awaited below.
        PlainAd.lastShown.close();
        Wait.until(() -> !replies.isEmpty());
        assertEquals(0, new JSONObject(replies.get(0)).getInt("result"));
    }
}
