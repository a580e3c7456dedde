/*
 * A modal phone-and-code form used either to log in or to bind a phone number, chosen by a
 * constructor flag. The caller creates a Builder, sets a LoginCallback, calls build to inflate and
 * bind the layout, then calls show. The Builder only validates input and passes the phone to
 * onSendCode, or the phone and code to onSubmit. startCountDown is public and is not called inside
 * the Builder, so the caller starts the 60-second lock once a code is sent. Every dismissal
 * reaches onDismissed through the dismiss listener, which stops the timer and unbinds the views.
 */
package com.rallero.common.view.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvevex.rallero.R;
import com.rallero.business.AppContext;
import com.rallero.business.common.storage.prefs.SpUtils;
import com.rallero.business.common.util.ToastUtil;
import com.rallero.business.common.view.dialog.BaseDialog;
import com.rallero.lib.common.util.DensityUtil;
import com.rallero.lib.common.util.AppUtil;

public class LoginDialog extends BaseDialog {

    private LoginDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Hides the keyboard before dismissing, but only when the focused view is a TextView. EditText
     * extends TextView, so focus in either input field qualifies.
     */
    @Override
    public void dismiss() {
        View view = getCurrentFocus();
        if (view instanceof TextView) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        super.dismiss();
    }

    /**
     * Implemented by the caller. The dialog does no network work itself and only reports validated
     * input through these two methods.
     */
    public interface LoginCallback {

        void onSubmit(String phone, String code);

        void onSendCode(String phone);
    }

    public static class Builder {
        @Bind(R.id.ft)
        EditText editPhone;
        @Bind(R.id.fr)
        EditText editIdentifyCode;
        @Bind(R.id.qc)
        TextView tvGetIdentifyCode;
        @Bind(R.id.iy)
        TextView iv_title;
        @Bind(R.id.dj)
        Button btn_sure;
        /**
         * Suffix appended to the remaining seconds, so 42 seconds shows as "42s".
         */
        private String timeUnit = "s";
        private Context context;
        private LoginDialog dialog;
        private CountDownTimer countDownTimer;
        private LoginCallback callback;
        /**
         * Set in the constructor and read once in build to pick the title and button labels.
         */
        private boolean bindPhone;

        public Builder(Context context,boolean bindPhone) {
            this.context = context;
            this.bindPhone = bindPhone;
        }

        public Builder setCallback(LoginCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder build() {
            dialog = new LoginDialog(context, R.style.n8);

            View view = LayoutInflater.from(context).inflate(R.layout.ax, null);

            // Fixes the content width at 342 dp, converted to this device's pixels. The height
            // follows the content.
            int w = DensityUtil.dpToPx(context, 342);
            dialog.setContentView(view, new ViewGroup.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setGravity(Gravity.CENTER);
            // Binding after setContentView lets ButterKnife find the views inside the inflated
            // layout, and the click handlers go live at this point.
            ButterKnife.bind(this, view);

            // Any dismissal, whether through dismissDialog or the overridden dismiss, ends in
            // onDismissed, so the timer and the bindings are released however the dialog closes.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    onDismissed();
                }
            });
          if (bindPhone){
              iv_title.setText("绑定手机号");
              btn_sure.setText("确认绑定");
          }else {
              iv_title.setText("登录");
              btn_sure.setText("确定");
          }
            // Prefills the phone number that startCountDown saved earlier. Nothing is set when no
            // phone has been saved yet.
            String oldPhone = SpUtils.getString("oldPhone",null);
            if (!TextUtils.isEmpty(oldPhone))editPhone.setText(oldPhone);
            return this;
        }

        @OnClick({R.id.i4, R.id.qc, R.id.dj})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.i4:
                    dismissDialog();
                    break;
                case R.id.qc:
                    requestIdentifyCode();
                    break;
                case R.id.dj:
                    submit();
                    break;
            }
        }

        /**
         * The phone is checked before the code, so when both are wrong the user sees only the
         * phone message. With no callback set, valid input is dropped silently.
         */
        private void submit() {
            String phone = editPhone.getText().toString();
            String identifyCode = editIdentifyCode.getText().toString();

            if (!AppUtil.isPhoneNumber(phone)) {
                ToastUtil.show("请输入正确的手机号");
                return;
            }

            if (TextUtils.isEmpty(identifyCode)) {
                ToastUtil.show("请输入验证码");
                return;
            }

            if (callback != null) {
                callback.onSubmit(phone, identifyCode);
            }
        }

        /**
         * Validates the phone, moves focus to the code field and asks the callback to send a code.
         * It does not start the countdown; the caller does that through startCountDown.
         */
        private void requestIdentifyCode() {
            if (!AppUtil.isPhoneNumber(editPhone.getText().toString())) {
                ToastUtil.show("请输入正确的手机号");
                return;
            }
            editIdentifyCode.requestFocus();
           if (callback != null){
               callback.onSendCode(editPhone.getText().toString());
           }
           // Restyles the confirm button after a code request, whether or not a callback is set.
           btn_sure.setBackgroundResource(R.drawable.ej);
           btn_sure.setTextColor(0xFF9C550B);

        }

        /**
         * Cancels any running timer first, so a repeat call restarts the 60-second countdown
         * instead of leaving two timers writing to the same label.
         */
        public void startCountDown() {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }

            countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    long l=millisUntilFinished;
                    // Integer division truncates, so 59,400 ms remaining shows as "59s".
                    l=l/1000;
                    if (tvGetIdentifyCode != null) {
                        tvGetIdentifyCode.setText(l + timeUnit);
                        tvGetIdentifyCode.setEnabled(false);
                    }
                }

                @Override
                public void onFinish() {
                    if (tvGetIdentifyCode != null) {
                        // Restores the label from a string resource and re-enables the view so
                        // another code can be requested.
                        tvGetIdentifyCode.setText(AppContext.getContext().getString(R.string.be));
                        tvGetIdentifyCode.setEnabled(true);
                    }
                }
            };
            countDownTimer.start();
            // The phone is saved only once a countdown starts, and build reads it back into the
            // phone field the next time.
            if (editPhone!=null)
                SpUtils.putString("oldPhone",editPhone.getText().toString());
        }

        /**
         * Called from the dismiss listener. Cancelling the timer here keeps onTick from writing to
         * views after unbind.
         */
        private void onDismissed() {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            ButterKnife.unbind(this);
        }

        /**
         * Also drops the callback, so no onSubmit or onSendCode reaches the caller once the dialog
         * is closed. Exceptions from dismiss are swallowed.
         */
        public void dismissDialog() {
            try {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                    callback = null;
                }
            } catch (Exception e) {
            }
        }

        /**
         * Does nothing before build, or after dismissDialog has cleared the reference, because
         * dialog is null in both cases.
         */
        public void show() {
            try {
                if (dialog != null) {
                    dialog.show();
                }
            } catch (Exception e) {

            }
        }

        /**
         * Empties the code field if it is still bound, and does nothing once unbind has nulled it.
         */
        public void clearIdentifyCode() {
            if (editIdentifyCode != null) {
                editIdentifyCode.setText("");
            }
        }
    }
}
