package com.rallero.test;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import org.junit.runners.model.InitializationError;
import org.robolectric.DefaultTestLifecycle;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.TestLifecycle;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import server.StandInServer;

/**
 * Robolectric with the app's own start, less one step the host cannot run: UncaughtHandlerInstaller
 * posts a nested Looper.loop() to the main looper, which on a device keeps running the app's
 * messages; here the main looper is driven by the test thread, which that loop would hold forever.
 * Before each test, that one posted message is taken off the queue; the handlers it installs for
 * other threads stay, and the crash handlers themselves are tested directly.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected Class<? extends TestLifecycle> getTestLifecycleClass() {
        return Lifecycle.class;
    }

    public static class Lifecycle extends DefaultTestLifecycle {
        @Override
        public void beforeTest(Method method) {
            super.beforeTest(method);
            dropNestedLoop();
        }

        private static void dropNestedLoop() {
            try {
                MessageQueue queue = Looper.getMainLooper().getQueue();
                Field head = MessageQueue.class.getDeclaredField("mMessages");
                Field next = Message.class.getDeclaredField("next");
                head.setAccessible(true);
                next.setAccessible(true);
                for (Message m = (Message) head.get(queue); m != null; m = (Message) next.get(m)) {
                    Runnable callback = m.getCallback();
                    if (callback != null && callback.getClass().getName().startsWith("com.rallero.common.crash.UncaughtHandlerInstaller")) {
                        Handler target = m.getTarget();
                        target.removeCallbacks(callback);
                        return;
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }

        /**
         * Replies to requests still in flight would reach the next test's start, before its
         * application exists: they land here, until the server stand-in has had no new request
         * for 300 ms (3 s at most), the nested loop kept off the queue as before the test. What
         * they run into is not this test's concern.
         */
        @Override
        public void afterTest(Method method) {
            int seen = StandInServer.requests().size();
            long quietSince = System.currentTimeMillis();
            long end = quietSince + 3000;
            while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 300) {
                try {
                    ShadowLooper main = Shadows.shadowOf(Looper.getMainLooper());
                    while (!main.isIdle() && System.currentTimeMillis() < end) {
                        dropNestedLoop();
                        main.runOneTask();
                    }
                    Thread.sleep(50);
                } catch (Exception | AssertionError e) {
                    // the test has ended
                }
                if (StandInServer.requests().size() != seen) {
                    seen = StandInServer.requests().size();
                    quietSince = System.currentTimeMillis();
                }
            }
            super.afterTest(method);
        }
    }
}
