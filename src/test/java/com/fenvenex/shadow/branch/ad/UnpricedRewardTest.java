package com.fenvenex.shadow.branch.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.fenvenex.shadow.branch.AdTestEnv;
import com.rallero.test.AppTestRunner;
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
public class UnpricedRewardTest {

    /** The unpriced plan (weight -1) drops an ad priced under its floor (lowprice): the page hears code 11's message. */
    @Test
    public void anUnpricedAdUnderTheFloorPriceIsRefusedWithCode11() throws Exception {
        StandInServer.setAdPlanLimit("weights", -1);
        StandInServer.setAdPlanLimit("lowprice", PlainAd.ecpm + 100);
        AdTestEnv.start("gdtsdk");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> replies = new CopyOnWriteArrayList<>();
        RewardVideoHelper.showRewardVideo(activity, new JSONObject("{\"params\":{\"gameType\":\"bigend\"}}"), Replies.into(replies));
        Wait.until(() -> !replies.isEmpty());
        assertEquals("广告观看过于频繁", new JSONObject(replies.get(0)).getString("message"));
        assertNull(PlainAd.lastShown);
        // the dropped ad's loss notice (reason 4, under the floor) is reported
        Wait.until(() -> StandInServer.requests().stream().map(r -> String.valueOf(r.params.get("data")))
                .anyMatch(d -> d.contains("\"sdkbigding\"") && d.contains("\"biddingresult\":\"0\",\"lossreason\":\"4\"")));
    }
}
