/*
 * Gives one shared Handler on the main looper and one lazily created background Handler whose
 * posted work runs in order on a single thread.
 */
package com.rallero.lib.common.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * 主线程 Handler 与一个后台工作 Handler
 */
public class MainHandler {

    private static final Handler uiHandler = new Handler(Looper.getMainLooper());
    private static Handler workHandler;

    public static Handler getInstance() {
        return uiHandler;
    }

    public static void post(Runnable runnable) {
        uiHandler.post(runnable);
    }

    /**
     * One HandlerThread, started on first use; posted tasks run in order.
     */
    public static synchronized Handler getWorkHandler() {
        if (workHandler == null) {
            HandlerThread thread = new HandlerThread("lib-common-work");
            thread.start();
            // getLooper waits until the started thread has its looper, so start must come first.
            workHandler = new Handler(thread.getLooper());
        }
        return workHandler;
    }
}
