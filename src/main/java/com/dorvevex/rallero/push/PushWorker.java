/*
 * Singleton that coordinates push polling on the MainHandler. Its foregroundListener sets the
 * static appForeground flag and removes any queued pendingRunnable and pollRunnable callbacks, so
 * polls scheduled through those two objects stop once the app comes to the foreground.
 * HuaWeiHelper.preInit registers the listener and schedules the first poll.
 */
package com.dorvevex.rallero.push;

import android.app.Activity;
import android.util.Log;

import com.rallero.business.app.base.ActivityLifecycleHooks;
import com.rallero.lib.common.utils.MainHandler;

public class PushWorker {

    private static PushWorker instance;

    protected boolean running = false;

    /**
     * The only assignment in this class sets it to true; onAppBackground leaves it unchanged.
     */
    public static boolean appForeground = false;

    Runnable pendingRunnable;
    /**
     * A single stored method reference is needed because Handler.removeCallbacks matches by object
     * identity. A fresh this::poll would create a new object that could not be removed.
     */
    Runnable pollRunnable = this::poll;

    public ActivityLifecycleHooks.ActivityStateListener foregroundListener = new ActivityLifecycleHooks.ActivityStateListener() {

        @Override
        public void onAppForeground(Activity activity) {
            appForeground = true;
            Log.d("PushWorker", "PushWorker onAppForeground");
            cancelCallbacks();
        }

        @Override
        public void onAppBackground(Activity activity) {}
    };

    public static PushWorker getInstance() {
        if (instance == null) {
            synchronized (PushWorker.class) {
                if (instance == null) {
                    instance = new PushWorker();
                }
            }
        }
        return instance;
    }

    private PushWorker() {
    }

    /**
     * Any exception from the handler is printed and swallowed, so the foreground callback always
     * completes.
     */
    private void cancelCallbacks() {
        try {
            if (pendingRunnable != null) {
                MainHandler.getInstance().removeCallbacks(pendingRunnable);
            }
            if (pollRunnable != null) {
                MainHandler.getInstance().removeCallbacks(pollRunnable);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void poll() {
    }
}
