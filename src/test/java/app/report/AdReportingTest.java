/*
 * Checks that ad events are uploaded in batches no larger than the configured size. With a batch
 * size of 3 set on the server, one reward-dialog show and close must produce sdkbatch uploads
 * totalling at least 3 events. None may hold more than 3, and at least one must hold more than
 * one.
 */
package app.report;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.fenvenex.shadow.branch.AdResult;
import com.fenvenex.shadow.branch.AdTestEnv;
import com.fenvenex.shadow.branch.ad.RewardVideoHelper;
import com.rallero.test.Screens;
import com.rallero.test.Wait;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.rallero.test.AppTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.StandInServer;
import standin.PlainAd;

@RunWith(AppTestRunner.class)
public class AdReportingTest {

    @Test
    public void adEventsGoToTheServerInBatchesOfTheConfiguredSize() throws Exception {
        StandInServer.setAdReportBatch(3, 200);
        AdTestEnv.start("toutiaosdk");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<AdResult> results = new CopyOnWriteArrayList<>();
        RewardVideoHelper.showRewardDialog(activity, "bigend", results::add);
        Screens.awaitNext(); // the network's reward activity
        // Closing the ad ends the dialog flow, which hands back its single AdResult.
        PlainAd.lastShown.close();
        Wait.until(() -> results.size() == 1);

        // the load, fill and show events of the reward ad, as one or more batches of at most 3
        Wait.until(() -> StandInServer.requests().stream().filter(r -> r.path.equals("/apppubliclogs/sdkbatch"))
                .mapToInt(r -> content(r).length()).sum() >= 3);
        // No batch holds more than 3 content entries.
        assertTrue(StandInServer.requests().stream().filter(r -> r.path.equals("/apppubliclogs/sdkbatch"))
                .allMatch(r -> content(r).length() <= 3));
        // At least one batch carries several events, so the events were not sent one per request.
        assertTrue(StandInServer.requests().stream().anyMatch(r -> r.path.equals("/apppubliclogs/sdkbatch") && content(r).length() > 1));
    }

    /**
     * Parses a recorded request's data parameter and returns its content array; the checked
     * JSONException is wrapped because the stream lambdas above can't throw it.
     */
    private static org.json.JSONArray content(StandInServer.Recorded r) {
        try {
            return new JSONObject(r.params.get("data")).getJSONArray("content");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
