/*
 * Watches activity lifecycle events through the Application to notice when the app goes to the
 * background and when it comes back. start resets this tracker's flags, fires the listener, and
 * registers one lifecycle callback, first removing whatever callback the previous start left in
 * the static field. A stop event runs an asynchronous foreground check. When the app is no longer
 * in the foreground, the check clears resumed and sets the static sessionExpired flag, and the
 * next resume refreshes lastActiveTime in seconds.
 */
package com.sh.sdk.shareinstall.core.engine;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.sh.sdk.shareinstall.core.util.SystemUtils;
import com.sh.sdk.shareinstall.core.verify.OnStartListener;

import java.util.concurrent.atomic.AtomicBoolean;

// 通过生命周期判断APP前后台是否切换
public class ForegroundTracker {
  private AtomicBoolean resumed;
  private long lastActiveTime = 0;
  private Context context;
  /**
   * Static, so all tracker instances share it, and this file only ever sets it to true.
   */
  private static AtomicBoolean sessionExpired = new AtomicBoolean(false);
  private AtomicBoolean started;
  /**
   * The lifecycle callback currently registered by the latest start call.
   */
  private static Application.ActivityLifecycleCallbacks lifecycleCallbacks;

  public void start(Context context, OnStartListener listener) {
    this.context = context;
    resumed = new AtomicBoolean(true);
    started = new AtomicBoolean(false);
    lastActiveTime = System.currentTimeMillis() / 1000;
    // The cast requires the application context to be an Application; any other type throws
    // ClassCastException.
    Application application =
        (Application) context.getApplicationContext();
    // started was set false just above, so this branch runs, and the listener fires, on every
    // start call.
    if (!started.get()) {
      if (listener != null) listener.onStart();
      lastActiveTime = System.currentTimeMillis() / 1000;
      started.set(true);
    }
    // Each start call replaces the callback registered by the previous start call.
    if (lifecycleCallbacks != null) {
      application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
    }
    lifecycleCallbacks =
        (new Application.ActivityLifecycleCallbacks() {
          @Override
          public void onActivityCreated(Activity activity,
                                        Bundle savedInstanceState) {
          }

          @Override
          public void onActivityStarted(Activity activity) {

          }

          @Override
          public void onActivityResumed(Activity activity) {
            // The time is refreshed only on the first resume after a background switch, so moving
            // between activities does not reset it.
            if (!resumed.get()) {
              lastActiveTime =
                  System.currentTimeMillis() / 1000;
            }
            resumed.set(true);
          }

          @Override
          public void onActivityPaused(Activity activity) {

          }

          @Override
          public void onActivityStopped(Activity activity) {
            // The result arrives through a callback, so resumed and sessionExpired change after
            // this method has returned.
            SystemUtils.checkForeground(ForegroundTracker.this.context, new SystemUtils
                .StateListener() {
              @Override
              public void onResult(boolean foreground) {
                if (!foreground) {
                  // app从前台切换到后台
                  long interval = System.currentTimeMillis()
                      / 1000 - lastActiveTime;
                  resumed.set(false);
                  sessionExpired.set(true);
                }
              }
            });
          }

          @Override
          public void onActivitySaveInstanceState(Activity activity,
                                                  Bundle outState) {
          }

          @Override
          public void onActivityDestroyed(Activity activity) {

          }
        });
    application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
  }
}
