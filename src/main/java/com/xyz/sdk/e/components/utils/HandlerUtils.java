/*
 * Runs Runnables on the main thread through one shared Handler bound to the main Looper;
 * postAtFrontOfQueue jumps ahead of queued messages and removeCallbacks cancels pending posts of
 * the same Runnable object.
 */
package com.xyz.sdk.e.components.utils;

import android.os.Handler;
import android.os.Looper;

import com.xyz.sdk.e.utils.IHandlerUtils;

public class HandlerUtils implements IHandlerUtils {

    /**
     * Built at construction, so every post from any thread lands on this one main-thread queue.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public Handler mainHandler() {
        return mainHandler;
    }

    @Override
    public void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    @Override
    public void postDelayed(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    @Override
    public void postAtFrontOfQueue(Runnable runnable) {
        mainHandler.postAtFrontOfQueue(runnable);
    }

    @Override
    public void removeCallbacks(Runnable runnable) {
        mainHandler.removeCallbacks(runnable);
    }
}
