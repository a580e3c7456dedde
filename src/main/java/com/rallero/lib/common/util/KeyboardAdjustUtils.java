package com.rallero.lib.common.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 软键盘弹出时窗口是否随之调整
 */
public class KeyboardAdjustUtils {

    /**
     * Enabled resizes the window for the keyboard; disabled leaves the layout as it is.
     */
    public static void setAdjustEnabled(Activity activity, boolean enabled) {
        activity.getWindow().setSoftInputMode(enabled
                ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }
}
