/*
 * Gives a main Handler, plus calls to post, delay, front-queue and remove runnables.
 */
package com.xyz.sdk.e.utils;

import android.os.Handler;

public interface IHandlerUtils {

    Handler mainHandler();

    void post(Runnable runnable);

    void postDelayed(Runnable runnable, long delayMillis);

    void postAtFrontOfQueue(Runnable runnable);

    void removeCallbacks(Runnable runnable);
}
