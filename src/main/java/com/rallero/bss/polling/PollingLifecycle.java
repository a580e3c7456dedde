/*
 * Ties QueuePolling to app visibility. startPolling starts its repeating timer, and
 * lifecycleListener asks it for a request on each return to the foreground. That request only goes
 * out if the configured interval has passed since the last one. Going to the background does
 * nothing.
 */
package com.rallero.bss.polling;

import android.app.Activity;

import com.rallero.business.app.base.ActivityLifecycleHooks;

public class PollingLifecycle {

    public static ActivityLifecycleHooks.ActivityStateListener lifecycleListener = new ActivityLifecycleHooks.ActivityStateListener() {
        @Override
        public void onAppForeground(Activity activity) {
            onAppResumed();
        }

        @Override
        public void onAppBackground(Activity activity) {
        }
    };

    static void onAppResumed() {
        refreshPolling();
    }

    public static void startPolling() {
        QueuePolling.getInstance().start();
    }


    // 根据当前配置距离过往最后一次轮询的时间判断是否需要执行新的轮询
    private static void refreshPolling() {
        QueuePolling.getInstance().requestIfDue();
    }
}
