/*
 * Counts the app's started activities and fans each lifecycle event out to the registered
 * listeners. register hooks one callback set into the Application, and addCallback may run before
 * or after it, since the listeners are read at each event. The count turns per-activity start and
 * stop events into app-level foreground and background events, and isForeground reads it.
 */
package com.rallero.business.app.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches every activity of the app and tells listeners when an activity starts, resumes, pauses
 * or stops, and when the app as a whole comes to the foreground or goes to the background.
 */
public class ActivityLifecycleHooks {
    /**
     * Copy-on-write, so a listener added while an event is being delivered does not disturb the
     * loop in progress.
     */
    private static final List<ActivityStateListener> listeners = new CopyOnWriteArrayList<>();
    private static Application registeredApp;
    private static int startedCount;

    /**
     * A listener overrides the callbacks it needs.
     */
    public abstract static class ActivityStateListener {
        public void onAppForeground(Activity activity) {
        }

        public void onAppBackground(Activity activity) {
        }

        public void onActivityStarted(Activity activity) {
        }

        public void onActivityStopped(Activity activity) {
        }

        public void onActivityResumed(Activity activity) {
        }

        public void onActivityPaused(Activity activity) {
        }
    }

    public static synchronized void register(Application application) {
        // Registering the same Application again is a no-op, so callbacks are not delivered twice.
        if (registeredApp == application) {
            return;
        }
        registeredApp = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Incremented before the loop: the first start takes the count from 0 to 1, and
                // only then is onAppForeground sent, ahead of onActivityStarted.
                startedCount++;
                for (ActivityStateListener listener : listeners) {
                    if (startedCount == 1) {
                        listener.onAppForeground(activity);
                    }
                    listener.onActivityStarted(activity);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                for (ActivityStateListener listener : listeners) {
                    listener.onActivityResumed(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                for (ActivityStateListener listener : listeners) {
                    listener.onActivityPaused(activity);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Moving from activity A to activity B starts B before A stops, so the count goes
                // 1, 2, 1 and no background event fires. Only the last stop brings the count to 0,
                // and onAppBackground then follows onActivityStopped.
                startedCount--;
                for (ActivityStateListener listener : listeners) {
                    listener.onActivityStopped(activity);
                    if (startedCount == 0) {
                        listener.onAppBackground(activity);
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static void addCallback(ActivityStateListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static boolean isForeground() {
        // The count reads 0, so this is false until register has run and an activity has started.
        return startedCount > 0;
    }
}
