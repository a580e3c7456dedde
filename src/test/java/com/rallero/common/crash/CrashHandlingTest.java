package com.rallero.common.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Process;

import com.rallero.common.util.CrashReporter;
import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.rallero.test.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.util.Arrays;

/**
 * UncaughtHandlerInstaller.install() runs Looper.loop() nested in the main looper, which a paused
 * Robolectric looper cannot leave; so these tests take its steps: the handler its selector picks
 * handles the throwable, and a true answer would end the takeover.
 */
@RunWith(AppTestRunner.class)
public class CrashHandlingTest {

    @Before
    public void setUp() {
        com.rallero.common.app.AppInitializer.init(RuntimeEnvironment.getApplication());
        CrashReport.reported.clear();
    }

    private static boolean uncaughtInMainLoop(Throwable e) {
        return new ExceptionHandlerSelector().selectHandler(e).handle(e);
    }

    @Test
    public void mainLoopCrashesAreReportedAndHandledByKind() {
        IllegalStateException state = new IllegalStateException("state");
        SecurityException security = new SecurityException("security");
        RuntimeException other = new RuntimeException("other");

        // reported and the loop goes on; ReportAndFinishHandler finds no top screen to finish, since
        // TopActivityTracker looks for an Activity context on window roots (a DecorContext since Android 7)
        assertFalse(uncaughtInMainLoop(state));
        assertTrue(uncaughtInMainLoop(security));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(uncaughtInMainLoop(other));
        assertEquals(Arrays.asList(state, security, other), CrashReport.reported);
    }

    @Test
    public void otherThreadsCrashesAreOnlyReported() {
        IllegalStateException state = new IllegalStateException("worker");
        new DefaultHandlerSelector().selectHandler(state).handle(state);
        assertEquals(Arrays.asList(state), CrashReport.reported);
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void crashReporterSetsBuglyUp() {
        CrashReporter.init(RuntimeEnvironment.getApplication());
        assertEquals("rallero-bugly", CrashReport.appId);
        assertEquals("default", CrashReport.strategy.appChannel);
        assertEquals("1.0.5_DebugOrTest", CrashReport.strategy.appVersion);
        assertTrue(CrashReport.strategy.enableCatchAnrTrace);
    }
}
