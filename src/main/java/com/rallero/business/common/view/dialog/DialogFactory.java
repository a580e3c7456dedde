/*
 * Static factories for ProgressDialog instances on the WeslyDialogNobg theme, differing in
 * background, message, spinner size and cancel behaviour.
 */
package com.rallero.business.common.view.dialog;

import android.content.Context;

import com.rallero.business.R;

/**
 * 共用调用的dailog对象
 */
public class DialogFactory {

    /**
     * No message is set, and the spinner keeps its layout size.
     */
    public static ProgressDialog createToast(Context context) {
        ProgressDialog dialog = new ProgressDialog(context, R.style.WeslyDialogNobg);
        dialog.setBackgroundRes(R.drawable.sharp_toast_day);
        return dialog;
    }

    public static ProgressDialog createMessageDialog(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context, R.style.WeslyDialogNobg);
        dialog.setMessage(message);
        dialog.setBackgroundRes(R.drawable.bg_soild_70000000);
        dialog.setSpinnerSize();
        return dialog;
    }

    /**
     * The back key cancels this dialog, but a touch outside it does not.
     */
    public static ProgressDialog createCancelableMessageDialog(Context context, String message) {
        ProgressDialog dialog = createMessageDialog(context, message);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

}
