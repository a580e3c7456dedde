/*
 * Dialog for unbinding a phone number. The Builder holds the views bound from the layout, checks
 * the phone and code on click, and hands the values to an UnbindCallback. onViewClicked dispatches
 * by view id to closing, requesting a code or confirming. Dismissing hides the soft keyboard
 * before the dialog window goes away.
 */
package com.rallero.common.view.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorvevex.rallero.R;
import com.rallero.business.indulge.view.StrokeTextView;
import com.rallero.business.common.util.ToastUtil;
import com.rallero.business.common.view.dialog.BaseDialog;
import com.rallero.lib.common.util.AppUtil;

/**
 * desc   : 解绑手机号对话框
 */
public class UnbindPhoneDialog extends BaseDialog {

    /**
     * The fields are package-private because the generated binder in this package assigns them
     * directly.
     */
    public static class Builder {

        @Bind(R.id.ft)
        EditText editPhone;
        @Bind(R.id.fr)
        EditText editIdentifyCode;
        @Bind(R.id.qc)
        TextView tvGetIdentifyCode;
        @Bind(R.id.qi)
        TextView tv_identifyCode_title;
        @Bind(R.id.r_)
        StrokeTextView tv_title;
        @Bind(R.id.qt)
        TextView tv_phone_title;
        @Bind(R.id.q5)
        TextView tv_content;
        @Bind(R.id.dj)
        Button btn_sure;
        /**
         * dialog and close are cleared together by dismissDialog. After that, the null checks make
         * code and confirm clicks do nothing.
         */
        private UnbindPhoneDialog dialog;
        private UnbindCallback close;

        @OnClick({R.id.dj, R.id.i4, R.id.qc})
        public void onViewClicked(View view) {
            // Any other id falls through without effect.
            switch (view.getId()) {
                case R.id.i4:
                    dismissDialog();
                    break;
                case R.id.qc: //获取验证码
                    sendCode();
                    break;
                case R.id.dj: //确定
                    confirm();
                    break;
            }
        }

        //确定
        private void confirm() {
            String phone = editPhone.getText().toString();
            String code = editIdentifyCode.getText().toString();

            // Each check applies only to a visible field, so a hidden field's text reaches the
            // callback unchecked. For example, an empty code is passed when the code row is
            // hidden.
            if (editPhone.getVisibility() == View.VISIBLE) {
                if (!AppUtil.isPhoneNumber(phone)) {
                    ToastUtil.show("请输入正确的手机号");
                    return;
                }
            }
            if (editIdentifyCode.getVisibility() == View.VISIBLE) {
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.show("请输入验证码");
                    return;
                }
            }
            if (close != null) {
                close.onUnbindConfirmed(phone, code);
            }
        }

        //发送验证码
        private void sendCode() {
            String phone = editPhone.getText().toString();
            if (editPhone.getVisibility() == View.VISIBLE) {
                if (!AppUtil.isPhoneNumber(phone)) {
                    ToastUtil.show("请输入正确的手机号");
                    return;
                }
            }
            if (close != null) {
                close.onRequestCode(editPhone.getText().toString());
            }
        }

        /**
         * Both references are cleared, so a second call does nothing. Any exception thrown while
         * dismissing is swallowed.
         */
        public void dismissDialog() {
            try {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                    close = null;
                }
            } catch (Exception e) {
            }
        }

    }

    public interface UnbindCallback {
        // 获取验证码
        void onRequestCode(String mobile);

        //进行解绑
        void onUnbindConfirmed(String mobile, String identifyCode);
    }

    @Override
    public void dismiss() {
        // A focused EditText is a TextView, so its keyboard is hidden. This runs before
        // super.dismiss, while the focused view still belongs to the dialog's window.
        View view = getCurrentFocus();
        if (view instanceof TextView) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //隐藏键盘
        }
        super.dismiss();
    }

    protected UnbindPhoneDialog() {
        super(null, 0);
    }
}
