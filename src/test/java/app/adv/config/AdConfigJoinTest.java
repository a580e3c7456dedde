/*
 * Checks how the cloud config starts networks and fills their slots. After start, the url.json
 * request must have been made, the GDT and CSJ SDKs must hold their configured app ids, and the
 * rewardvideonormal plan must have two entries. Each network's reward-video source must also be
 * found under its computed key. A second test checks that a backgrounded app makes no adv.data
 * polls over a span longer than the poll interval.
 */
package app.adv.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import app.ad.csj.material.ToutiaoRewardVideoSource;
import app.ad.splash.AdSlotManager;
import app.sdkinfo.PlatformUtils;

import com.bykv.vk.openvk.TTVfSdk;
import com.fenvenex.shadow.branch.AdTestEnv;
import com.qq.e.comm.managers.GDTAdSdk;
import com.rallero.test.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import com.rallero.test.AppTestRunner;

import java.time.Duration;

import adapter.gdt.RewardVideoLoader2;
import server.StandInServer;

@RunWith(AppTestRunner.class)
public class AdConfigJoinTest {

    @Test
    public void cloudConfigStartsItsNetworksWithTheirAppIdsAndRegistersTheirSources() {
        AdTestEnv.start("toutiaosdk", "gdtsdk");
        // The app ids are set only after the config has been fetched, so the test waits for both
        // before asserting.
        Wait.until(() -> GDTAdSdk.appId != null && TTVfSdk.config != null);
        assertTrue(StandInServer.requests().stream().anyMatch(r -> r.path.matches("/adlink/.*/url.json")));
        assertEquals("gdtsdk-app", GDTAdSdk.appId);
        assertEquals("toutiaosdk-app", TTVfSdk.config.appId);
        // the slot's plan, parsed from the config, finds the sources the registrars put
        AdSlotManager slots = AdSlotManager.getInstance();
        // Two plan entries, matching the two network sources looked up next.
        assertEquals(2, SlotConfigFactory.createSlotConfig("rewardvideonormal", "reward_video").takePlan().size());
        // Each source is looked up by the key computeKey gives for its network and the
        // reward_video type.
        Object csj = slots.getNativeSource(PlatformUtils.computeKey("toutiaosdk", "reward_video", "reward_video"));
        Object gdt = slots.getNativeSource(PlatformUtils.computeKey("gdtsdk", "reward_video", "reward_video"));
        assertTrue(csj instanceof ToutiaoRewardVideoSource);
        assertTrue(gdt instanceof RewardVideoLoader2);
    }

    @Test
    public void cloudConfigIsNotPolledWhileTheAppIsInTheBackground() {
        AdTestEnv.start("toutiaosdk", "gdtsdk");
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        // The baseline is taken only after the start's polls have settled, so later polls stand
        // out.
        int polls = settledPolls();
        // the app goes to the background for longer than the polling interval (1800 s)
        screen.pause().stop();
        // Advancing the main looper by 31 minutes runs every delayed task due in that span, so a
        // scheduled poll would have fired here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
        assertEquals(polls, settledPolls());
    }

    /** The cloud config polls the server has had once none has come for a second. */
    private static int settledPolls() {
        // quiet[0] holds the last poll count seen and quiet[1] the time it last changed; they sit
        // in an array because the lambda can only capture effectively final locals.
        long[] quiet = {0, System.currentTimeMillis()};
        Wait.until(() -> {
            long n = StandInServer.requests().stream().filter(r -> r.path.endsWith("/adv.data")).count();
            if (n != quiet[0]) {
                quiet[0] = n;
                quiet[1] = System.currentTimeMillis();
            }
            // Done once the count has stayed the same for over 1000 ms.
            return System.currentTimeMillis() - quiet[1] > 1000;
        });
        return (int) quiet[0];
    }
}
