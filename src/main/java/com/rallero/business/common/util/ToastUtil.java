/*
 * Both overloads end in one posted Runnable; the resource overload resolves its text on the
 * caller's thread first.
 */
package com.rallero.business.common.util;

import android.widget.Toast;

import com.rallero.business.AppContext;
import com.rallero.lib.common.utils.MainHandler;

/**
 * Short toasts on the main thread, from any thread.
 */
public class ToastUtil {

    public static void show(final CharSequence text) {
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Uses the application context, so the toast still shows after the calling screen
                // is gone.
                Toast.makeText(AppContext.getContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void show(int resId) {
        show(AppContext.getContext().getString(resId));
    }
}
