package com.xyz.sdk.e.common;

import android.app.Activity;

/**
 * Tracks the app's activities and whether the app is in the foreground.
 */
public interface IActivityLifecycleObservable {

    Activity topActivity();

    Activity foregroundActivity();

    boolean isAppForeground();

    boolean isMainAppForeground();

    boolean isMainAppResumeFromBackground();

    void addActivityLifecycleCallback(ActivityLifecycleCallback callback);

    void removeActivityLifecycleCallback(ActivityLifecycleCallback callback);

    void addAppStateCallback(AppStateCallback callback);
}
