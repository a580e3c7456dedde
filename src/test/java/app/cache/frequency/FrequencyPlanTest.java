/*
 * Checks daily plan limits: with the daylimit plan capped at 1, three reward-video requests show
 * the CSJ ad, then the GDT ad, then nothing. The third reply must carry result 1.
 */
package app.cache.frequency;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.os.Looper;

import com.fenvenex.shadow.branch.AdTestEnv;
import com.fenvenex.shadow.branch.ad.RewardVideoHelper;
import com.rallero.test.Replies;
import com.rallero.test.Screens;
import com.rallero.test.Wait;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.rallero.test.AppTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.StandInServer;
import standin.PlainAd;

@RunWith(AppTestRunner.class)
public class FrequencyPlanTest {

    @Test
    public void aNetworkSlotUsedUpForTheDayLeavesTheNextShowToTheOther() throws Exception {
        StandInServer.setAdPlanLimit("daylimit", 1);
        AdTestEnv.start("toutiaosdk", "gdtsdk");
        // the start's polls overlap, so the plans are stored after the follow-up poll 30 s later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        // The plans are read straight from the plan_frequency table, and the test goes on only
        // once a row exists.
        Wait.until(() -> {
            try (Cursor c = FrequencyPlanManager.getInstance().dbHelper.openDatabase().rawQuery("select * from plan_frequency", null)) {
                return c.getCount() > 0;
            }
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> replies = new CopyOnWriteArrayList<>();
        List<String> shown = new CopyOnWriteArrayList<>();
        for (int i = 1; i <= 3; i++) {
            // Cleared each round so an ad left over from the previous round can't be recorded or
            // closed again.
            PlainAd.lastShown = null;
            RewardVideoHelper.showRewardVideo(activity, new JSONObject("{\"params\":{\"gameType\":\"bigend\"}}"), Replies.into(replies));
            final int n = i;
            // Either the reply comes back with no ad shown, or a new screen opens for an ad.
            Wait.until(() -> replies.size() == n || Screens.startNext() != null);
            // Fewer replies than rounds means an ad screen opened: its title is recorded and it is
            // closed before waiting for the reply.
            if (replies.size() < n) {
                shown.add(PlainAd.lastShown.title);
                PlainAd.lastShown.close();
                Wait.until(() -> replies.size() == n);
            }
        }
        // each network's slot may show once a day: the best paid first, then the other, then none
        assertEquals(List.of("CSJ ad toutiaosdk-rewardvideonormal", "GDT ad gdtsdk-rewardvideonormal"), shown);
        // The third round showed nothing and must reply with result 1.
        assertEquals(1, new JSONObject(replies.get(2)).getInt("result"));
    }
}
