/*
 * Delivers messages on the main thread to a callback held only through a WeakReference, so a
 * queued message does not keep the callback reachable.
 */
package com.xyz.sdk.e.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Main-thread handler that passes messages to a weakly held callback.
 */
public class WeakHandler extends Handler {

    public interface Callback {
        void handleMsg(Message msg);
    }

    public final WeakReference<Callback> callbackRef;

    public WeakHandler(Callback callback) {
        super(Looper.getMainLooper());
        callbackRef = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        // Read the reference once into a local so it cannot be cleared between the null check and
        // the call; once the callback is collected, messages are dropped silently.
        Callback callback = callbackRef.get();
        if (callback != null) {
            callback.handleMsg(msg);
        }
    }
}
