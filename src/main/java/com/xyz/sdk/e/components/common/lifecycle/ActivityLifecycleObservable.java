/*
 * Registers itself with the Application at construction, updates its state from the platform's
 * activity lifecycle callbacks and forwards each event to the registered
 * ActivityLifecycleCallbacks. A started-activity counter decides foreground state: the step from 0
 * to 1 fires onAppForeground and the step from 1 to 0 fires onAppBackground on each
 * AppStateCallback. Activities are held weakly in creation order, so topActivity scans from the
 * newest end.
 */
package com.xyz.sdk.e.components.common.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.xyz.sdk.e.common.ActivityLifecycleCallback;
import com.xyz.sdk.e.common.AppStateCallback;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows the application's activities: the newest live one is the top activity, the resumed one
 * the foreground activity. The app is in the foreground while any activity is started.
 */
public class ActivityLifecycleObservable implements IActivityLifecycleObservable, Application.ActivityLifecycleCallbacks {

    /**
     * Creation order, guarded by this object's lock; entries whose activity was collected are
     * pruned on the next destroy.
     */
    public final List<WeakReference<Activity>> activities = new ArrayList<>();
    /**
     * Copy-on-write so callbacks can be added or removed during a dispatch without breaking the
     * iteration.
     */
    public final List<ActivityLifecycleCallback> callbacks = new CopyOnWriteArrayList<>();
    public final List<AppStateCallback> appStateCallbacks = new CopyOnWriteArrayList<>();
    public WeakReference<Activity> foreground;
    /**
     * Incremented on start and decremented on stop; the guard in onActivityStopped keeps it from
     * going below 0.
     */
    public int startedCount;
    /**
     * Set on the first drop to 0 and never cleared, so resumeFromBackground is false only for the
     * first foreground entry.
     */
    public boolean everBackground;
    public boolean resumeFromBackground;

    /**
     * The application context must be an Application, or the cast throws.
     */
    public ActivityLifecycleObservable(Context context) {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(this);
    }

    @Override
    public synchronized Activity topActivity() {
        // Newest first, skipping cleared references and finishing activities; returns null if none
        // qualify.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i).get();
            if (activity != null && !activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    @Override
    public Activity foregroundActivity() {
        return foreground != null ? foreground.get() : null;
    }

    @Override
    public boolean isAppForeground() {
        return startedCount > 0;
    }

    @Override
    public boolean isMainAppForeground() {
        return isAppForeground();
    }

    @Override
    public boolean isMainAppResumeFromBackground() {
        return resumeFromBackground;
    }

    @Override
    public void addActivityLifecycleCallback(ActivityLifecycleCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    @Override
    public void removeActivityLifecycleCallback(ActivityLifecycleCallback callback) {
        callbacks.remove(callback);
    }

    @Override
    public void addAppStateCallback(AppStateCallback callback) {
        if (callback != null && !appStateCallbacks.contains(callback)) {
            appStateCallbacks.add(callback);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        synchronized (this) {
            activities.add(new WeakReference<>(activity));
        }
        for (ActivityLifecycleCallback c : callbacks) {
            c.onActivityCreated(activity, savedInstanceState);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment compares the old value, so only the first start from 0 enters the
        // foreground: A starts (0 to 1, fires), then B starts (1 to 2, no event).
        if (startedCount++ == 0) {
            // False on first launch and true on every later return, because everBackground is set
            // on the first drop to 0.
            resumeFromBackground = everBackground;
            for (AppStateCallback c : appStateCallbacks) {
                c.onAppForeground(activity);
            }
        }
        for (ActivityLifecycleCallback c : callbacks) {
            c.onActivityStarted(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        foreground = new WeakReference<>(activity);
        for (ActivityLifecycleCallback c : callbacks) {
            c.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Clears only when the paused activity is the recorded one, so a late pause of an older
        // activity does not erase a newer resumed one.
        if (foregroundActivity() == activity) {
            foreground = null;
        }
        for (ActivityLifecycleCallback c : callbacks) {
            c.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The startedCount > 0 check keeps the count from going negative for a stop with no
        // matching start, such as one for an activity started before registration.
        if (startedCount > 0 && --startedCount == 0) {
            everBackground = true;
            for (AppStateCallback c : appStateCallbacks) {
                c.onAppBackground(activity);
            }
        }
        for (ActivityLifecycleCallback c : callbacks) {
            c.onActivityStopped(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        synchronized (this) {
            // Walks backwards so removing an index does not skip the next entry; also drops
            // references already cleared.
            for (int i = activities.size() - 1; i >= 0; i--) {
                Activity a = activities.get(i).get();
                if (a == null || a == activity) {
                    activities.remove(i);
                }
            }
        }
        for (ActivityLifecycleCallback c : callbacks) {
            c.onActivityDestroyed(activity);
        }
    }
}
