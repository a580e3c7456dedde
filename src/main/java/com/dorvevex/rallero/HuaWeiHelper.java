/*
 * Static entry points for app-wide tasks: sending the user to login, starting an update check, a
 * two-press exit, and a pre-init step. The pre-init step registers PushWorker's foreground
 * listener with ActivityLifecycleHooks and schedules one PushWorker.poll on the main handler 5000
 * ms later. The remaining hooks take lifecycle and result events but have empty bodies.
 */
package com.dorvevex.rallero;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dorvevex.rallero.push.PushWorker;
import com.rallero.bss.login.view.activity.LoginActivity;
import com.rallero.business.app.base.ActivityLifecycleHooks;
import com.rallero.business.common.util.ToastUtil;
import com.rallero.business.update.common.UpdateManager;
import com.rallero.lib.common.util.ClickUtil;
import com.rallero.lib.common.utils.MainHandler;

public class HuaWeiHelper {

    public static String sdkToken;

    /**
     * The context is cast to Activity after the login screen is started, so a non-Activity context
     * throws ClassCastException once login has already been launched.
     */
    public static void goToLogin(Context context) {
        LoginActivity.start(context);
        ((Activity)context).finish();
    }

    public static void checkUpdate(Context aContext) {
        UpdateManager.getInstance().checkUpdate(aContext);
    }

    public static void preInit(Application application) {
        Log.d("HuaWeiHelper", "preInit");
        // The listener is registered before the delayed poll is posted, so a foreground event
        // during the 5000 ms wait already sets PushWorker.appForeground.
        ActivityLifecycleHooks.addCallback(PushWorker.getInstance().foregroundListener);
        MainHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                PushWorker.getInstance().poll();
            }
        }, 5000);
    }

    public static void checkNetworkAndExit(Activity activity) {
        // Whether this press shows the R.string.b6 toast or finishes the activity depends only on
        // what ClickUtil.isFirstClick reports.
        if (ClickUtil.isFirstClick()) {
            ToastUtil.show(activity.getResources().getString(R.string.b6));
        } else {
            activity.finish();
        }
    }

    public static void onAppCreate(Application application) {
    }

    public static void onContextResult(Context context, int i, Intent intent) {
    }

    public static void onActivityResult(int i, int i2, Intent intent) {
    }

    public static void onActivityStarted(Activity activity) {
    }

    public static void onActivityStopped(Activity activity) {
    }

    public static void onActivityPaused(Activity activity) {
    }

    public static void onActivitySaved(Activity activity) {
    }

    public static void onActivityDestroyed(Activity activity) {
    }
}
