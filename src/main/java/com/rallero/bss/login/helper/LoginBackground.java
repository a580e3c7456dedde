/*
 * Removes the login background view, found by id ns, from the decor view of the current
 * AppActivity. The from argument only labels the log lines. A non-AppActivity context, a decor
 * view that is not a ViewGroup, or an absent view is logged and ignored, and any exception is
 * caught and logged.
 */
package com.rallero.bss.login.helper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.dorvevex.rallero.R;
import com.rallero.bss.content.activity.AppActivity;
import com.rallero.business.util.LogUtil2;

/**
 * 登录页背景工具类
 *
 */
public class LoginBackground {

    private static ViewGroup findRootView(Context context) {
        // A context that is not an AppActivity, null included, returns null.
        if (!(context instanceof AppActivity)) {
            return null;
        }
        Window window = ((AppActivity) context).getWindow();
        View view = window.getDecorView();
        if (!(view instanceof ViewGroup)) {
            return null;
        }
        return (ViewGroup) view;
    }

    public static void removeBackground(String from) {
        try {
            ViewGroup rootView = findRootView(AppActivity.mThis);
            if (rootView == null) {
                LogUtil2.info("removeLoginBackground: rootView is null!"
                        + " from " + from);
                return;
            }
            // A lookup that finds nothing means the background was never added, or was already
            // removed, so repeated calls are harmless.
            View view = rootView.findViewById(R.id.ns);
            if (view == null) {
                LogUtil2.info("removeLoginBackground: loginBackground not added"
                        + " from " + from);
                return;
            }
            rootView.removeView(view);
            LogUtil2.info("removeLoginBackground: remove from " + from);
        } catch (Exception e) {
            LogUtil2.errorWithThrowable("removeLoginBackground from " + from, e);
        }
    }
}
