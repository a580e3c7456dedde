/*
 * Opens a splash ad activity when the app comes back to the foreground. A static
 * ActivityStateListener, built in the static initializer, forwards foreground and background
 * events. It skips activities whose simple name is listed or whose full name contains a listed
 * package, and it skips one foreground event while AppFlags.enabled is set. Background events
 * store an elapsed-realtime stamp. A foreground event acts only once such a stamp exists, then
 * checks the keyguard, SplashFrequencyLimiter and a recent-login guard before posting the launch
 * to the main handler.
 */
package com.fenvenex.shadow.branch.splash;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.rallero.business.app.base.ActivityLifecycleHooks.ActivityStateListener;
import com.rallero.business.common.storage.prefs.SpUtils;
import com.rallero.common.app.AppFlags;
import com.rallero.lib.common.utils.MainHandler;
import com.fenvenex.shadow.branch.splash.activity.ReSplashSdActivity;

import java.util.HashSet;
import java.util.Set;

public class SplashLaunchGate {

    /**
     * Nothing in this class registers the listener; it is exposed so it can be registered with the
     * lifecycle hooks.
     */
    public static ActivityStateListener lifecycleCallback;

    /**
     * A value of 0 means no counted background event has happened yet, so the first foreground
     * after process start shows nothing.
     */
    private static long lastStopTime;

    private static final Set<String> excludedActivities;

    private static final Set<String> excludedPackages;

    static {
        excludedActivities = new HashSet<>();
        excludedActivities.add("WelcomeActivity");
        excludedActivities.add("LoginActivity");
        excludedActivities.add("PushDialogActivity");
        excludedActivities.add("ShareAct");

        excludedPackages = new HashSet<>();
        excludedPackages.add("com.kwad.sdk.api");
        excludedPackages.add("com.baidu.mobads.sdk");
        excludedPackages.add("com.qq.e.ads");
        excludedPackages.add("com.bykv.vk.openvk");
        lifecycleCallback = new ActivityStateListener() {
            @Override
            public void onAppForeground(Activity activity) {
                // A set flag absorbs exactly this one foreground event and clears itself.
                if (AppFlags.enabled) {
                    AppFlags.enabled = false;
                    return;
                }
                if (isExcludedActivity(activity)) {
                    return;
                }
                SplashLaunchGate.onForeground(activity);
            }

            @Override
            public void onAppBackground(Activity activity) {
                if (isExcludedActivity(activity)) {
                    return;
                }
                SplashLaunchGate.onBackground(activity);
            }
        };
    }

    private static boolean skipNextCheck = false;

    private static boolean isExcludedActivity(Activity activity) {
        Class<?> clazz = activity.getClass();
        String className = clazz.getSimpleName();
        boolean isSkipNext = skipNextCheck;
        // Either test excludes the activity. For example, any class whose full name contains
        // com.qq.e.ads is excluded whatever its simple name.
        return excludedActivities.contains(className) || matchesExcludedPackage(clazz.getName());
    }

    private static boolean matchesExcludedPackage(String className) {
        for (String pkg : excludedPackages) {
            // The check uses contains, not startsWith, so the package text can appear anywhere in
            // the class name.
            if (className.contains(pkg)) {
                return true;
            }
        }
        return false;
    }

    public static void onForeground(Activity activity) {
        if (lastStopTime == 0) {
            return;
        }
        showSplashIfNeeded(activity);
    }

    public static void onBackground(Activity activity) {
        lastStopTime = SystemClock.elapsedRealtime();
    }

    public static void showSplashIfNeeded(Activity activity) {
        Context context = activity.getApplicationContext();
        // No splash is opened while the lock screen restricts input.
        if (isKeyguardLocked(context)) {
            return;
        }
        // This runs before the login guard below, so a call that then returns there has still
        // advanced the limiter's counters.
        if (!SplashFrequencyLimiter.shouldShowAd()) {
            return;
        }
        long lastPrizeTime = SpUtils.getLong("loginAtFinishTime", 0L);
        // The splash is skipped when loginAtFinishTime was stored less than 2 s ago.
        if (System.currentTimeMillis() - lastPrizeTime < 2000) {
            return;
        }
        // The launch is posted rather than run inline, so it starts after the current handler
        // message completes.
        MainHandler.getInstance().post(() -> launchReSplash(activity));
    }

    private static void launchReSplash(Activity activity) {
        activity.startActivity(new Intent(activity, ReSplashSdActivity.class));
        // Zero animations make the splash activity appear without a transition.
        activity.overridePendingTransition(0, 0);
    }

    private static boolean isKeyguardLocked(Context context) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        boolean locked = km.inKeyguardRestrictedInputMode();
        return locked;
    }
}
