/*
 * Builds a non-cancelable dialog that collects a real name and an ID card number, checks them
 * locally, and posts them to the bind-identity endpoint. The outcome goes back through
 * IdentityCallback. The nested Builder owns the dialog instance, and build() must run before
 * setOtherLoginVisible or show, because the views and the dialog are only created there. The click
 * handler also covers three other actions: the other-login link, leaving the app through disagree,
 * and the age prompt. The dialog class itself only hides the soft keyboard before it closes.
 */
package com.rallero.business.indulge.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.NumberKeyListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rallero.business.ApiUrls;
import com.rallero.business.R;
import com.rallero.business.app.manager.ActivityStack;
import com.rallero.business.app.params.ExtendedDeviceInfo;
import com.rallero.business.analytics.event.EventTracker;
import com.rallero.business.common.util.ToastUtil;
import com.rallero.business.common.view.dialog.BaseDialog;
import com.rallero.business.crypto.Encoder;
import com.rallero.business.util.DensityUtil;
import com.rallero.business.indulge.IdCardValidator;
import com.rallero.business.indulge.LoadingDialogHost;
import com.rallero.business.indulge.view.ChineseOnlyTextWatcher;
import com.rallero.business.network.HttpHelper;
import com.rallero.business.network.ResponseCallback;
import com.rallero.lib.common.util.AppUtil;
import com.rallero.lib.common.util.ScreenUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dialog subclass that adds no state of its own; its only change is the dismiss override at the
 * end of the file.
 */
public class IdentityDialog2 extends BaseDialog {

    public IdentityDialog2(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * onVerifyResult receives 0 when the server reports binding_status 0 and 1 when it reports 1;
     * any other status produces only a toast and no callback.
     */
    public interface IdentityCallback {
        /**
         * 0-成功
         */
        void onVerifyResult(int result);

        void onLoginOther();
    }

    /**
     * Holds the views found in build(). It is also the click listener for all four clickable
     * views, so every action goes through onClick.
     */
    public static class Builder implements View.OnClickListener {

        /**
         * Set by build() and cleared by dismissDialog(); after that, show() has no dialog to
         * display until build() runs again.
         */
        private IdentityDialog2 dialog;
        private Context context;
        private EditText nameEdit;
        private EditText idEdit;
        private TextView loginOtherView;
        private TextView tipsView;
        private IdentityCallback callback;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Each call creates a new dialog. Back key and outside touches do nothing, so it closes
         * only through dismissDialog.
         */
        public Builder build() {
            dialog = new IdentityDialog2(context, R.style.WeslyDialog);
            // The layout is inflated with no parent, so its root gets no layout params from a
            // container; they are supplied explicitly on the next lines.
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_vertical_indulge_identity, null);
            ViewGroup.LayoutParams params =
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.setContentView(view, params);

            Window window = dialog.getWindow();
            // The window is stretched to full width and wrapped height after setContentView, so
            // the dialog spans the screen horizontally and stays centred.
            window.setGravity(Gravity.CENTER);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            tipsView = view.findViewById(R.id.tv_content_tips);
            nameEdit = view.findViewById(R.id.edit_name);
            idEdit = view.findViewById(R.id.edit_identifyCode);
            view.findViewById(R.id.btn_confirm).setOnClickListener(this);
            view.findViewById(R.id.tv_disagree).setOnClickListener(this);
            view.findViewById(R.id.iv_tips).setOnClickListener(this);
            loginOtherView = view.findViewById(R.id.btn_login_other);
            // setFlags replaces the paint's whole flag set with the underline flag, rather than
            // adding to it.
            loginOtherView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            loginOtherView.setOnClickListener(this);
            // Must come after the findViewById calls above, because it attaches listeners to
            // nameEdit and idEdit.
            setupInputs();
            return this;
        }

        /**
         * 设置是否显示其它登录方式
         *
         * @param visible
         */
        public Builder setOtherLoginVisible(boolean visible) {
            // Uses loginOtherView, which exists only after build(); calling this first would
            // dereference null.
            loginOtherView.setVisibility(visible ? View.VISIBLE : View.GONE);
            return this;
        }

        private void setupInputs() {
            // Filtering of the name field is delegated to the watcher, which is handed the field
            // itself.
            nameEdit.addTextChangedListener(new ChineseOnlyTextWatcher(nameEdit));

            // 身份证号只允许数字和 X
            idEdit.setKeyListener(new NumberKeyListener() {
                @Override
                protected char[] getAcceptedChars() {
                    // NumberKeyListener drops every typed character not in this list, so the field
                    // can only hold digits, x and X.
                    return new char[]{'1', '2', '3', '4', '5', '6', '7', '8', '9', '0', 'x', 'X'};
                }

                @Override
                public int getInputType() {
                    // Asks the soft keyboard for a numeric layout. The accepted-chars list above
                    // still lets x and X through if they arrive from another keyboard.
                    return InputType.TYPE_CLASS_NUMBER;
                }
            });
        }

        /**
         * 关闭防沉迷弹框
         */
        public void dismissDialog() {
            // Exceptions from dismiss are swallowed, and the field is nulled, so a second call
            // does nothing.
            try {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
            } catch (Exception e) {
            }
        }


        /**
         * 显示防沉迷弹框
         */
        public void show() {
            try {
                if (dialog != null) {
                    dialog.show();
                }
                // The show event is tracked even when dialog is null, for example after dismissDialog.
                EventTracker.track("100001", "page", "", "", "", "show");
            } catch (Exception e) {
            }
        }

        @Override
        public void onClick(View v) {
            // Actions are dispatched on the clicked view's id; ids not listed fall through
            // silently.
            int id = v.getId();
            if (id == R.id.btn_confirm) {
                String nameString = nameEdit.getText().toString();
                String idString = idEdit.getText().toString();
                // Any empty field stops the request with one toast. For example, a name of "" with
                // any ID shows the fill-in message and sends nothing.
                if (TextUtils.isEmpty(nameString) || TextUtils.isEmpty(idString)) {
                    ToastUtil.show("请正确填写上方的信息");
                    return;
                }
                if (TextUtils.isEmpty(nameString)) {
                    ToastUtil.show("请输入真实姓名");
                    return;
                }
                // Format validity is decided by IdCardValidator. The click event is recorded only
                // when the ID passes and a callback is set.
                if (!IdCardValidator.isValid(idString)) {
                    ToastUtil.show("请输入正确的身份证号");
                    return;
                } else {
                    if (callback != null) {
                        // 点击确认按钮，无论成功还是失败都算是点击
                        EventTracker.track("100001", "page", "", "", "1", "click");
                    }
                }

                // The loading indicator appears only when the context implements
                // LoadingDialogHost; both callbacks hide it again.
                if (context != null && context instanceof LoadingDialogHost) {
                    ((LoadingDialogHost) context).showLoadingDialog(true);
                }

                // Request body: the account key under "lt", plus the raw name and ID strings
                // exactly as typed.
                Map<String, String> params = new HashMap<>();
                params.put("lt", ExtendedDeviceInfo.getAccountKey());
                params.put("name", nameString);
                params.put("IDcard", idString);
                HttpHelper.postParams(ApiUrls.BIND_IDENTITY_URL,
                        params,
                        new ResponseCallback() {
                            @Override
                            public void onSuccess(String result) {
                                // The loading indicator is hidden first, so it does not remain
                                // when the result is dropped below.
                                if (context != null && context instanceof LoadingDialogHost) {
                                    ((LoadingDialogHost) context).dismissLoadingDialog();
                                }
                                // If the top activity is gone, finishing or destroyed, the
                                // response is ignored entirely: no toast, no callback, and the
                                // dialog stays as it is.
                                Activity top = ActivityStack.top();
                                if (top != null && !top.isFinishing()) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                        if (top.isDestroyed()) {
                                            return;
                                        }
                                    }

                                    // The raw response is passed through Encoder before JSON
                                    // parsing. A parse failure is only printed, so the user sees
                                    // no message.
                                    String t = Encoder.encodeString(result);
                                    try {
                                        JSONObject obj = new JSONObject(t);
                                        String code = obj.optString("code");
                                        String msg = obj.optString("message");
                                        // Only code "0" counts as accepted; any other code shows
                                        // the server's message. With code "0" but no data object,
                                        // nothing at all is shown.
                                        if ("0".equals(code)) {
                                            JSONObject data = obj.optJSONObject("data");
                                            if (data != null) {
                                                // A missing binding_status defaults to 0. For
                                                // example, {"code":"0","data":{}} yields 0, so the
                                                // user gets the success toast, callback result 0 and
                                                // a closed dialog.
                                                int bindingStatus = data.optInt("binding_status", 0);
                                                // binding_status 0-绑定成功
                                                if (0 == bindingStatus) {
                                                    ToastUtil.show("身份认证成功");
                                                    if (callback != null) {
                                                        callback.onVerifyResult(0);
                                                    }
                                                    dismissDialog();
                                                } else if (1 == bindingStatus) {
                                                    // Status 1 reports result 1 to the callback, but the
                                                    // dialog stays open.
                                                    if (callback != null) {
                                                        callback.onVerifyResult(1);
                                                    }
                                                } else {
                                                    ToastUtil.show(msg);
                                                }
                                            }
                                        } else {
                                            ToastUtil.show(msg);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(String result) {
                                if (context != null && context instanceof LoadingDialogHost) {
                                    ((LoadingDialogHost) context).dismissLoadingDialog();
                                }
                                // Network failure shows a generic toast and leaves the dialog
                                // open, so the user can submit again.
                                ToastUtil.show("认证失败");
                            }
                        });
            } else if (id == R.id.btn_login_other) {
                if (callback != null) {
                    callback.onLoginOther();
                }
                EventTracker.track("100001", "page", "", "", "2", "click");
            } else if (id == R.id.tv_disagree) {
                // Records the close event, then dismisses the dialog and finishes every activity
                // through ActivityStack.
                EventTracker.track("100001", "page", "", "", "", "close");
                dismissDialog();
                ActivityStack.finishAll();
            } else if (id == R.id.iv_tips) {
                showAgePrompt(context);
            }
        }

        /**
         * The callback is read when clicks and responses happen, so it may be set before or after
         * build().
         */
        public Builder setCallback(IdentityCallback callback) {
            this.callback = callback;
            return this;
        }
    }

    /**
     * Formats the age-prompt text with the app name and shows it in a cancelable TipsDialog
     * without a confirm button. createWithSize receives 342 dp and the screen width less 80 dp; on
     * a 1080 px screen where 80 dp is 240 px, that second value is 840 px.
     */
    public static void showAgePrompt(Context context) {
        TipsDialog.TipsDialogBuilder builder = new TipsDialog.TipsDialogBuilder(context);
        String content = String.format(context.getString(R.string.age_prompt_dialog_content), AppUtil.getAppName(context));
        builder.createWithSize(false,
                DensityUtil.dpToPx(342),
                ScreenUtil.getScreenWidth(context) - DensityUtil.dpToPx(80))
                .setTitle(context.getString(R.string.age_prompt_dialog_title))
                .setHtmlContent(content, 13);
        builder.hideConfirmButton();
        builder.setTitleGravity(Gravity.START);
        builder.setCancelable(true);
        builder.show();
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden before super.dismiss(), while the focused view still has a window
        // token to pass to InputMethodManager.
        View currentFocus = getCurrentFocus();
        if (currentFocus instanceof TextView) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
        super.dismiss();
    }
}
