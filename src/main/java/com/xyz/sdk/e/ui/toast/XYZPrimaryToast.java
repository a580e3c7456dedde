/*
 * Shows one shared toast with a custom layout. On its first call, makeText builds the toast and
 * its message TextView into the static sToast; later calls reuse that toast and only swap its text
 * and duration. The overridden setText writes to messageView, so makeText or setMessageView must
 * have set that field first. On API level 25, show uses reflection to wrap the toast's internal
 * handler in a ToastHandler before displaying.
 */
package com.xyz.sdk.e.ui.toast;

import app.ui.toast.ToastHandler;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.xyz.sdk.e.core.R;

import java.lang.reflect.Field;

public class XYZPrimaryToast extends Toast {

    public TextView messageView;

    public XYZPrimaryToast(Context context) {
        super(context);
    }

    public void setMessageView(TextView messageView) {
        this.messageView = messageView;
    }

    @Override
    public void setText(CharSequence s) {
        this.messageView.setText(s);
    }

    public static XYZPrimaryToast sToast = null;
    public static XYZPrimaryToast sSpareToast = null;

    public static XYZPrimaryToast makeText(Context context, CharSequence text, int duration) {
        if (sToast == null) {
            sToast = new XYZPrimaryToast(context);
            LayoutInflater mInflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = mInflate.inflate(R.layout.xyz_layout_toast, null);
            sToast.messageView = (TextView) v.findViewById(R.id.msg);
            sToast.messageView.setText(text);
            sToast.setView(v);
            sToast.setDuration(duration);
            // Gravity is set only when the toast is first built; reused toasts keep it.
            sToast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        } else {
            sToast.setText(text);
            sToast.setDuration(duration);
        }
        // The background drawable is reapplied on every call, whether the toast was just built or
        // reused.
        sToast.getView().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.xyz_shape_toast));
        return sToast;
    }

    @Override
    public void show() {
        fixToastHandler();
        super.show();
    }

    private void fixToastHandler() {
        // Only API 25 takes this path. Any reflection failure is printed, and super.show still
        // runs afterwards.
        if (Build.VERSION.SDK_INT == 25) {
            try {
                Field sField_TN = Toast.class.getDeclaredField("mTN");
                sField_TN.setAccessible(true);
                Field sField_TN_Handler = sField_TN.getType().getDeclaredField("mHandler");
                sField_TN_Handler.setAccessible(true);
                Object mTN = sField_TN.get(this);
                Handler tnHandler = (Handler) sField_TN_Handler.get(mTN);
                Handler temp = new ToastHandler(tnHandler);
                sField_TN_Handler.set(mTN, temp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
