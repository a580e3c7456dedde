package com.rallero.business.stats.session;

import android.app.Activity;
import android.os.SystemClock;

import com.rallero.business.app.base.ActivityLifecycleHooks;
import com.xm.xmlog.XMLogAgent;

/**
 * Times the app's sessions, from coming to the foreground to going to the background, and logs
 * each one's start and length to the XM log.
 */
public class SessionTracker {
    private static long sessionStart;

    public static ActivityLifecycleHooks.ActivityStateListener lifecycleCallback = new ActivityLifecycleHooks.ActivityStateListener() {
        @Override
        public void onAppForeground(Activity activity) {
            sessionStart = SystemClock.elapsedRealtime();
            XMLogAgent.onEvent("session", "start", activity.getClass().getSimpleName());
        }

        @Override
        public void onAppBackground(Activity activity) {
            XMLogAgent.onEvent("session", "end", String.valueOf(SystemClock.elapsedRealtime() - sessionStart));
        }
    };
}
