package com.fenvenex.shadow.branch.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.fenvenex.shadow.branch.AdTestEnv;
import com.rallero.bss.content.activity.AppActivity;
import com.rallero.test.AppTestRunner;
import com.rallero.test.Replies;
import com.rallero.test.Screens;
import com.rallero.test.Wait;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import server.StandInServer;
import standin.PlainAd;

@RunWith(AppTestRunner.class)
public class UnpricedRewardTest {

    /**
     * GDT and CSJ in the unpriced plans (weight -1) with a floor (lowprice) over the ads' price: the
     * game's reward video is refused with code 11's message and the dropped ads' loss notice; priced
     * over the floor, the next one plays. Each id is answered once, and no ad opens after its
     * request was answered, also past the loads' 30 s fallback.
     */
    @Test
    public void anUnpricedAdUnderTheFloorIsRefusedAndEachRequestIsAnsweredOnce() throws Exception {
        StandInServer.start();
        StandInServer.setAdPlanLimit("weights", -1);
        StandInServer.setAdPlanLimit("lowprice", PlainAd.ecpm + 150);
        Robolectric.buildActivity(AppActivity.class).setup();
        AdTestEnv.start("gdtsdk", "toutiaosdk");
        AppActivity.postMessage("{\"method\":\"showRewardVideo\",\"params\":{\"gameType\":\"bigend\"}}", 60);
        Wait.until(() -> !Replies.lua(60).isEmpty());
        assertNull(PlainAd.lastShown);
        // the dropped ads' loss notice (reason 4, under the floor) is reported
        Wait.until(() -> StandInServer.requests().stream().map(r -> String.valueOf(r.params.get("data")))
                .anyMatch(d -> d.contains("\"sdkbigding\"") && d.contains("\"biddingresult\":\"0\",\"lossreason\":\"4\"")));
        PlainAd.ecpm += 300;
        AppActivity.postMessage("{\"method\":\"showRewardVideo\",\"params\":{\"gameType\":\"bigend\"}}", 61);
        ActivityController<? extends Activity> screen = Screens.awaitNext();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        Screens.press(screen, "关闭");
        Wait.until(() -> !Replies.lua(61).isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertNull(Screens.startNext());
        assertEquals("{\"result\":1,\"message\":\"广告观看过于频繁\"}\n", Replies.lua(60));
        assertEquals(1, Replies.lua(61).split("\n").length);
        assertEquals(0, new JSONObject(Replies.lua(61)).getInt("result"));
    }
}
