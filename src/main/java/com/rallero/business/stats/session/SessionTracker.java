package com.rallero.business.stats.session;

import android.app.Activity;

import com.rallero.business.app.base.ActivityLifecycleHooks;
import com.xm.xmlog.XMLogAgent;

/**
 * Tells the XM log which screen is in front: each activity is a page named after its class.
 */
public class SessionTracker {

    public static ActivityLifecycleHooks.ActivityStateListener lifecycleCallback = new ActivityLifecycleHooks.ActivityStateListener() {
        @Override
        public void onActivityResumed(Activity activity) {
            XMLogAgent.onResume(activity.getClass().getSimpleName());
        }

        @Override
        public void onActivityPaused(Activity activity) {
            XMLogAgent.onPause(activity.getClass().getSimpleName());
        }
    };
}
