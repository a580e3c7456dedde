/*
 * Drives the push path end to end: a payload stored under push_dialog_data is picked up by
 * FPLauncher.LauncherWorker run through WorkManager, and the worker starts PushDialogActivity. The
 * banner is then built from that exact intent, must show the payload's title, and a tap on the
 * view R.id.rx must start AppActivity and leave the banner finishing. An EventBus observer added
 * before the worker runs records every event as "code data", and the first one recorded must be
 * code 41 carrying the payload's title.
 */
package com.dorvevex.rallero.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.startup.InitializationProvider;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.dorvevex.rallero.R;
import com.rallero.bss.content.activity.AppActivity;
import com.rallero.bss.welcome.PushDialogActivity;
import com.rallero.business.app.event.AppEvent;
import com.rallero.business.app.manager.EventBus;
import com.rallero.business.common.storage.prefs.SpUtils;
import com.rallero.test.AppTestRunner;
import com.rallero.test.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(AppTestRunner.class)
public class FPLauncherTest {

    @Test
    public void workerShowsTheStoredBannerAndATapOpensTheGame() throws Exception {
        // The title inside info is what the banner text and the recorded event are later checked
        // for, so the key must be written before the work is enqueued.
        SpUtils.putString("push_dialog_data", "{\"info\":{\"title\":\"金币到账\",\"content\":\"快来领取\"}}");
        List<Object> events = new ArrayList<>();
        // Every event is cast to AppEvent, so any other event type posted during the test would
        // throw inside the observer.
        EventBus.getInstance().addObserver((o, event) -> events.add(((AppEvent) event).getCode() + " " + ((AppEvent) event).getData()));
        // the worker runs under WorkManager, which the manifest's startup provider sets up; a device creates
        // that provider at process start, the host here only when asked; startWork is posted to the main looper
        Robolectric.setupContentProvider(InitializationProvider.class, "com.dorvevex.rallero.androidx-startup");
        WorkManager workManager = WorkManager.getInstance(RuntimeEnvironment.getApplication());
        OneTimeWorkRequest request = OneTimeWorkRequest.from(FPLauncher.LauncherWorker.class);
        // getResult().get() blocks until WorkManager has accepted the request, so the status
        // lookup below finds it.
        workManager.enqueue(request).getResult().get();
        WorkInfo info = workManager.getWorkInfoById(request.getId()).get();
        // At most 1000 passes 10 ms apart, about ten seconds, each idling the main looper so the
        // posted startWork can run; if time runs out, the SUCCEEDED check fails with whatever
        // state was reached.
        for (int i = 0; i < 1000 && !info.getState().isFinished(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            info = workManager.getWorkInfoById(request.getId()).get();
        }
        assertEquals(WorkInfo.State.SUCCEEDED, info.getState());
        // Reading the next started activity takes that intent, so a later lookup returns an
        // activity started after it.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PushDialogActivity.class.getName(), started.getComponent().getClassName());

        // Built from the worker's own intent so the banner receives exactly what the worker sent.
        ActivityController<PushDialogActivity> banner = Robolectric.buildActivity(PushDialogActivity.class, started).setup();
        // 600 ms of looper time lets work delayed during setup run before the screen's texts are
        // searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(Screens.texts(banner.get().getWindow().getDecorView()).contains("金币到账"));
        View background = banner.get().findViewById(R.id.rx);
        // A down and an up 50 ms later at (5, 5) form a tap; dispatching real touch events goes
        // through the view's touch handling rather than calling its click listener directly.
        long now = SystemClock.uptimeMillis();
        background.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        background.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(AppActivity.class.getName(), shadowOf(banner.get()).getNextStartedActivity().getComponent().getClassName());
        // The finish check follows another 600 ms of looper time, so a finish posted with a delay
        // up to that still passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(banner.get().isFinishing());
        banner.destroy();
        // Idling after destroy lets anything posted during teardown reach the observer before the
        // event list is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The list is the assert message, so a failure prints every recorded event.
        assertTrue(events.toString(), events.get(0).toString().startsWith("41 {") && events.get(0).toString().contains("\"title\":\"金币到账\""));
    }
}
