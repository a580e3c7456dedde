/*
 * Shows a cancelable tips dialog whose HTML body is a string resource with the app name filled in.
 * It is 342 dp wide and as tall as the screen minus 80 dp, with a start-aligned title and the
 * confirm button hidden.
 */
package com.rallero.bss.content.helper;

import android.content.Context;
import android.view.Gravity;

import com.dorvevex.rallero.R;
import com.rallero.business.indulge.dialog.TipsDialog;
import com.rallero.business.util.DensityUtil;
import com.rallero.lib.common.util.AppUtil;
import com.rallero.lib.common.util.ScreenUtil;

public class ReminderDialog {

    public static void show(Context context) {
        TipsDialog.TipsDialogBuilder builder = new TipsDialog.TipsDialogBuilder(context);
        String applyAuthorityTips = context.getString(R.string.a6);
        // The resource text is used as a format pattern, and the app name is its only argument.
        applyAuthorityTips = String.format(applyAuthorityTips, AppUtil.getAppName(context));
        builder.createWithSize(false,
                DensityUtil.dpToPx(342),
                ScreenUtil.getScreenHeight(context) - DensityUtil.dpToPx(80))
                .setTitle(context.getString(R.string.a7))
                .setHtmlContent(applyAuthorityTips, 13);
        builder.hideConfirmButton();
        builder.setTitleGravity(Gravity.START);
        builder.setCancelable(true);
        builder.show();
    }
}
