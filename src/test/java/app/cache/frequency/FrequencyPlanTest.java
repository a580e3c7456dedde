package app.cache.frequency;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.os.Looper;

import com.fenvenex.shadow.branch.AdResult;
import com.fenvenex.shadow.branch.AdTestEnv;
import com.fenvenex.shadow.branch.ad.RewardVideoHelper;
import com.rallero.test.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.rallero.test.AppTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.StandInServer;

@RunWith(AppTestRunner.class)
public class FrequencyPlanTest {

    @Test
    public void aNetworkSlotUsedUpForTheDayLeavesTheNextShowToTheOther() {
        StandInServer.setAdPlanLimit("daylimit", 1);
        AdTestEnv.start("toutiaosdk", "gdtsdk");
        // the start's polls overlap, so the plans are stored after the follow-up poll 30 s later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        Wait.until(() -> {
            try (Cursor c = FrequencyPlanManager.getInstance().dbHelper.openDatabase().rawQuery("select * from plan_frequency", null)) {
                return c.getCount() > 0;
            }
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<AdResult> results = new CopyOnWriteArrayList<>();
        List<String> shown = new CopyOnWriteArrayList<>();
        for (int i = 1; i <= 3; i++) {
            RewardVideoHelper.showRewardDialog(activity, "bigend", results::add);
            final int n = i;
            Wait.until(() -> results.size() == n || AdTestEnv.shownAd(activity) != null);
            if (results.size() < n) {
                shown.add(AdTestEnv.shownAd(activity));
                AdTestEnv.closeAd(activity);
                Wait.until(() -> results.size() == n);
            }
        }
        assertEquals(List.of("CSJ ad toutiaosdk-rewardvideonormal", "GDT ad gdtsdk-rewardvideonormal"), shown);
        assertEquals(0, results.get(1).code);
        assertEquals(3, results.get(2).code);
    }
}
