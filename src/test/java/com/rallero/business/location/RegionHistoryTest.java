/*
 * Checks that RegionHistory's lifecycle listener fetches the user's region from StandInServer on
 * an activity start. The result is stored in SpUtils as the province, the city id and the fetch
 * time. A second start straight after sends no new request.
 */
package com.rallero.business.location;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.rallero.business.app.base.ActivityLifecycleHooks;
import com.rallero.business.common.state.RegionHistory;
import com.rallero.business.common.storage.prefs.SpUtils;
import com.rallero.test.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.rallero.test.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

@RunWith(AppTestRunner.class)
public class RegionHistoryTest {
    private static final String PATH = "/zt_userinfo/query/getUserSphereOfActivity";

    @Test
    public void aStartedScreenRefreshesTheRegionAtMostHourly() {
        StandInServer.start();
        StandInServer.reset();
        com.rallero.common.app.AppInitializer.init(RuntimeEnvironment.getApplication());
        // the listener AppInitializer.initReceivers adds to ActivityLifecycleHooks
        ActivityLifecycleHooks.ActivityStateListener listener = RegionHistory.getInstance().lifecycleCallback;
        // The activity is only built, never set up; the test calls the listener directly instead
        // of going through real lifecycle events.
        Activity screen = Robolectric.buildActivity(Activity.class).get();

        listener.onActivityStarted(screen);
        // The fetch time is written once the response is handled, so the province and city can be
        // read after it.
        Wait.until(() -> SpUtils.getLong("history_list_last_get_time", 0L) > 0);
        assertEquals("北京市", SpUtils.getString("history_list_province", ""));
        assertEquals("110100", SpUtils.getString("history_list_city_id", ""));

        listener.onActivityStarted(screen);
        // Two starts give one request, because the second comes within the hour after
        // history_list_last_get_time.
        assertEquals(1, StandInServer.requests().stream().filter(r -> r.path.equals(PATH)).count());
    }
}
