/*
 * Exercises QueuePolling against StandInServer. setUp starts and empties the server and then runs
 * AppInitializer. Each test triggers a poll of PATH, either through PollingLifecycle.startPolling
 * or through requestNow. It then checks what the poll leaves behind: the SpUtils values,
 * QueuePolling's fields, the splash exposure cap, and the event codes posted on EventBus.
 */
package com.rallero.bss.polling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dorvevex.rallero.R;
import com.fenvenex.shadow.branch.splash.SplashFrequencyLimiter;
import com.rallero.bss.polling.verify.PollingVerifyCodeSwitch;
import com.rallero.business.app.event.AppEvent;
import com.rallero.business.app.manager.EventBus;
import com.rallero.business.app.params.ChannelHelper;
import com.rallero.business.common.storage.prefs.SpUtils;
import com.rallero.test.Wait;
import com.xm.xmcommon.XMCommonConfig;
import com.xm.xmcommon.XMCommonManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.rallero.test.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.Observer;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import server.StandInServer;

@RunWith(AppTestRunner.class)
public class QueuePollingTest {
    /**
     * Every count and lookup in these tests goes by this path.
     */
    private static final String PATH = "/app-control/polling.config";

    @Before
    public void setUp() {
        StandInServer.start();
        StandInServer.reset();
        // Initialising after reset puts whatever the initialiser sends into the emptied record;
        // polls() then ignores anything not on PATH.
        com.rallero.common.app.AppInitializer.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // no polls from the timer during later tests
        if (QueuePolling.getInstance().timer != null) {
            QueuePolling.getInstance().timer.cancel();
        }
    }

    private static List<StandInServer.Recorded> polls() {
        // Keeps the recorded requests in order, limited to PATH, so the size is the number of
        // polls made so far.
        return StandInServer.requests().stream().filter(r -> r.path.equals(PATH)).collect(Collectors.toList());
    }

    @Test
    public void startedPollingSavesTheConfigAndPostsItsEvents() {
        // an earlier poll had switched verify-code mode on; this one switches it off
        SpUtils.putBoolean("polling_verify_code_onff", true);
        List<Integer> codes = new CopyOnWriteArrayList<>();
        // Collects each AppEvent's code; CopyOnWriteArrayList lets the observer append while
        // Wait.until's condition reads the list.
        Observer observer = (o, arg) -> codes.add(((AppEvent) arg).getCode());
        EventBus.getInstance().addObserver(observer);
        PollingLifecycle.startPolling();
        // 19 (the switch flipped), then 24 (config applied)
        Wait.until(() -> codes.contains(19) && codes.lastIndexOf(24) > codes.indexOf(19));
        // Removing the observer stops later events from appending to this test's list.
        EventBus.getInstance().deleteObserver(observer);

        assertFalse(PollingVerifyCodeSwitch.isVerifyCodeEnabled());
        // The stored JSON keeps the interval as the quoted string "300", while intervalSeconds
        // holds it as the int 300.
        assertTrue(SpUtils.getString("polling_all", "").contains("\"polling_interval\":\"300\""));
        assertEquals(300, QueuePolling.getInstance().intervalSeconds);
        assertEquals(5, SplashFrequencyLimiter.getExposureConfig().getCap());
        // lastResult must equal the stored string exactly, not just contain the same fields.
        assertEquals(SpUtils.getString("polling_all", ""), QueuePolling.lastResult);
    }

    @Test
    public void aFailedPollIsRetriedAfterThirtySeconds() {
        // Only the next request on PATH gets the 500, which is why the retry later succeeds.
        StandInServer.failNext(PATH, 500);
        QueuePolling.getInstance().requestNow();
        // Waiting for requesting to clear, as well as for the request, ensures the failure has
        // been handled before the test checks that nothing was saved.
        Wait.until(() -> polls().size() == 1 && !QueuePolling.getInstance().requesting);
        assertEquals("", SpUtils.getString("polling_all", ""));

        // Advancing the looper clock 30 seconds is what fires the retry; that second poll succeeds
        // and saves the config, giving exactly two polls.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        Wait.until(() -> !SpUtils.getString("polling_all", "").isEmpty());
        assertEquals(2, polls().size());
    }

    @Test
    public void everyRequestCarriesTheDeviceAndChannelParams() {
        Application app = RuntimeEnvironment.getApplication();
        // as SdkInitializer.preInit sets the XM SDK up at start
        XMCommonManager.getInstance().preInit(app, new XMCommonConfig.Builder()
                .setAppTypeId(app.getString(R.string.ab)).setAppQid(ChannelHelper.getChannel(app)).build());
        // "default" is both the channel given to preInit as appqid and the value the request must
        // carry.
        assertEquals("default", ChannelHelper.getChannel(app));

        QueuePolling.getInstance().requestNow();
        Wait.until(() -> polls().size() == 1 && !QueuePolling.getInstance().requesting);
        StandInServer.Recorded poll = polls().get(0);
        assertEquals("com.dorvevex.rallero", poll.params.get("packageName"));
        assertEquals("rallero", poll.params.get("apptypeid"));
        assertEquals("default", poll.params.get("appqid"));
        assertEquals("1.0.5", poll.params.get("appver"));
        assertEquals("1.0.5", poll.params.get("version"));
        // haslogin is "0" because no login happens in this test.
        assertEquals("0", poll.params.get("haslogin"));
    }
}
