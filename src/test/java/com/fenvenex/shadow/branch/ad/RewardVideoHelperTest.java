/*
 * With toutiaosdk and gdtsdk both in the cloud config, showRewardVideo must play the toutiaosdk ad
 * in TTRewardVideoActivity and, after the close label is pressed, answer the game with result 0.
 * The test then waits for two server calls that follow the finished reward: a /video/show report
 * with ad_type 1 and a batch upload to /apppubliclogs/sdkbatch.
 */
package com.fenvenex.shadow.branch.ad;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.fenvenex.shadow.branch.AdTestEnv;
import com.rallero.test.Screens;
import com.rallero.test.Wait;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import com.rallero.test.AppTestRunner;
import com.rallero.test.Replies;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.StandInServer;
import standin.PlainAd;

@RunWith(AppTestRunner.class)
public class RewardVideoHelperTest {

    @Test
    public void cocosRewardVideoPlaysVerifiesRepliesAndReportsTheFinish() throws Exception {
        AdTestEnv.start("toutiaosdk", "gdtsdk");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> replies = new CopyOnWriteArrayList<>();
        RewardVideoHelper.showRewardVideo(activity, new JSONObject("{\"params\":{\"gameType\":\"bigend\"}}"), Replies.into(replies));

        // the best paid network of the cloud config plays in its reward activity, which a person closes
        ActivityController<? extends Activity> ad = Screens.awaitNext();
        // The screen is compared by simple class name, so the check does not depend on that SDK
        // class's package.
        assertEquals("TTRewardVideoActivity", ad.get().getClass().getSimpleName());
        assertEquals("CSJ ad toutiaosdk-rewardvideonormal", PlainAd.lastShown.title);
        Screens.press(ad, "关闭");
        Wait.until(() -> !replies.isEmpty());
        assertEquals(0, new JSONObject(replies.get(0)).getInt("result"));
        // Each wait only needs a matching request to exist, so the two reports may arrive in
        // either order and after the reply; ad_type is 1 here where the interstitial test expects
        // 2.
        Wait.until(() -> StandInServer.requests().stream().anyMatch(r -> r.path.equals("/video/show") && "1".equals(r.params.get("ad_type"))));
        Wait.until(() -> StandInServer.requests().stream().anyMatch(r -> r.path.equals("/apppubliclogs/sdkbatch")));
    }
}
