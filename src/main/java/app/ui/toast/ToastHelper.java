/*
 * Shows a toast from any thread and picks the toast type by whether notifications are enabled.
 * Calls made off the main thread are posted to a shared main-thread Handler. When notifications
 * are enabled, or on one specific device model, the primary toast is used. Otherwise a custom
 * toast is drawn in an Activity: the given one, or else the top one.
 */
package app.ui.toast;

import com.rallero.business.common.toast.CustomToast;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.ui.toast.XYZPrimaryToast;
import com.xyz.sdk.e.utils.INotificationUtils;

public class ToastHelper {

    /**
     * Looked up once through CM when the class is initialized, then reused for every isEnabled
     * call.
     */
    public static INotificationUtils notificationUtils = CM.use(INotificationUtils.class);
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void show(final Context context, final String text, final int duration) {
        // Compares loopers, so a background thread that has its own Looper still counts as off the
        // main thread.
        if (isMainThread()) {
            showDirect(context, text, duration);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showSafely(context, text, duration);
                }
            });
        }
    }

    public static void showDirect(Context context, String text, int duration) {
        try {
            // Exceptions from either toast path are caught and printed, so a failed toast never
            // reaches the caller.
            if (isEnabled(context) || isOppoR11()) {
                XYZPrimaryToast.makeText(context, text, duration).show();
            } else {
                //非在当前Activity，使用顶层Activity显示Toast
                if (context instanceof Activity) {
                    CustomToast.makeText(context, text, duration).show();
                } else {
                    Activity top = CM.use(IActivityLifecycleObservable.class)
                            .topActivity();
                    // With no top Activity, nothing is shown and no error is raised.
                    if (top != null) {
                        CustomToast.makeText(top, text, duration).show();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showSafely(Context context, String text, int duration) {
        showDirect(context, text, duration);
    }

    public static boolean isEnabled(final Context context) {
        return notificationUtils.isEnabled(context);
    }

    public static boolean isMainThread() {
        return (Looper.getMainLooper() == Looper.myLooper());
    }

    public static boolean isOppoR11() {
        // An exact, case-sensitive match on Build.MODEL; any other model string returns false,
        // even a longer one that starts the same way.
        if ("OPPO R11".equals(Build.MODEL)) {
            return true;
        }
        return false;
    }
}
