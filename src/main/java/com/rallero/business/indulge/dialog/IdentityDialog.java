/*
 * Non-cancelable real-name verification dialog built through IdentityDialogBuilder. The builder
 * inflates the form, limits the ID field to digits and x/X, and on confirm requires a non-empty
 * name and an ID accepted by IdCardValidator. It then posts the account key, name and ID to the
 * bind-identity endpoint. The response goes through Encoder, is parsed as JSON, and its
 * binding_status either closes the dialog, shows an underage notice that finishes all activities,
 * or toasts the server message. create must be called before show.
 */
package com.rallero.business.indulge.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.CountDownTimer;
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

import com.rallero.business.ApiUrls;
import com.rallero.business.R;
import com.rallero.business.analytics.event.EventTracker;
import com.rallero.business.app.params.ExtendedDeviceInfo;
import com.rallero.business.app.manager.ActivityStack;
import com.rallero.business.common.util.ToastUtil;
import com.rallero.business.common.view.dialog.BaseDialog;
import com.rallero.business.common.view.dialog.DialogHelper;
import com.rallero.business.crypto.Encoder;
import com.rallero.business.indulge.IdCardValidator;
import com.rallero.business.indulge.LoadingDialogHost;
import com.rallero.business.indulge.view.ChineseOnlyTextWatcher;
import com.rallero.business.network.HttpHelper;
import com.rallero.business.network.ResponseCallback;
import com.rallero.lib.common.util.DensityUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IdentityDialog extends BaseDialog {

    private IdentityDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void dismiss() {
        // The soft keyboard is hidden before the window goes away, but only when the focused view
        // is a TextView, which includes the EditText fields.
        View focus = getCurrentFocus();
        if (focus instanceof TextView) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
        super.dismiss();
    }

    /**
     * dismissDialog clears the dialog reference, so show after a dismiss does nothing until create
     * is called again.
     */
    public static class IdentityDialogBuilder {

        private Context context;

        private IdentityDialog dialog;

        private View closeButton;

        private CountDownTimer countDownTimer;

        /**
         * Called by hand at most once, on close or on successful verification, then cleared so it
         * cannot fire twice.
         */
        private DialogInterface.OnDismissListener mDismissListener;

        EditText idCardInput;

        EditText nameInput;

        TextView confirmButton;

        public IdentityDialogBuilder(Context context) {
            this.context = context;
        }

        /**
         * hideName true builds the tip from the app's label resource in brackets plus a string
         * resource; false uses a fixed payment-verification sentence.
         */
        public IdentityDialogBuilder create(boolean hideName) {
            dialog = new IdentityDialog(context, R.style.WeslyDialog);
            LayoutInflater inflater = LayoutInflater.from(context);
            // Not cancelable, so the back key does not close it; only the close button, successful
            // verification or dismissDialog do.
            dialog.setCancelable(false);
            View view = inflater.inflate(R.layout.dialog_indulge_identity_layout, null);
            idCardInput = view.findViewById(R.id.edit_identifyCode);
            nameInput = view.findViewById(R.id.edit_name);
            confirmButton = view.findViewById(R.id.btn_sure);
            closeButton = view.findViewById(R.id.iv_close);
            TextView tipsTextView = view.findViewById(R.id.tv_content_tips);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener gets the dialog before it is dismissed.
                    if (mDismissListener != null) {
                        mDismissListener.onDismiss(dialog);
                        mDismissListener = null;
                    }
                    dismissDialog();
                }
            });

            closeButton.setVisibility(View.VISIBLE);

            if (hideName) {
                int appNameResId = context.getApplicationInfo().labelRes;
                tipsTextView.setText("《" + context.getString(appNameResId) + "》" + context.getString(R.string.indulge_identify_tips));
            } else {
                tipsTextView.setText("根据国家要求，需要您提交姓名和身份证号码验证，验证通过后才能支付购买");
            }
            // The content is 342dp wide, converted to pixels, and its height wraps the content.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(DensityUtil.dpToPx(context,342), ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.setContentView(view, layoutParams);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            // This dialog-level listener only cancels the countdown; the builder's
            // mDismissListener is called separately by hand.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    cancelCountDown();
                }
            });
            // Returning TYPE_CLASS_TEXT gives a text keyboard, so the letter X can be typed, while
            // getAcceptedChars filters out everything but digits and x/X.
            idCardInput.setKeyListener(new NumberKeyListener() {
                @Override
                protected char[] getAcceptedChars() {
                    char[] numberChars = {'1', '2', '3', '4', '5', '6', '7', '8', '9', '0', 'x', 'X'};
                    return numberChars;
                }

                @Override
                public int getInputType() {
                    return InputType.TYPE_CLASS_TEXT;
                }
            });

            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The name is checked before the ID; each failure shows a toast and returns
                    // before any loading indicator or request.
                    String name = nameInput.getText().toString();
                    if (TextUtils.isEmpty(name)) {
                        ToastUtil.show("请输入真实姓名");
                        return;
                    }
                    String identifyCode = idCardInput.getText().toString();
                    if (!IdCardValidator.isValid(identifyCode)) {
                        ToastUtil.show("验证失败，请输入有效身份证信息");
                        return;
                    }
                    // The loading indicator appears only when the builder's context implements
                    // LoadingDialogHost, and it is shown as cancelable.
                    if (context != null && context instanceof LoadingDialogHost) {
                        ((LoadingDialogHost) context).showLoadingDialog(true);
                    }
                    Map<String, String> params = new HashMap<>();
                    params.put("lt", ExtendedDeviceInfo.getAccountKey());
                    params.put("name", name);
                    params.put("IDcard", identifyCode);
                    HttpHelper.postParams(ApiUrls.BIND_IDENTITY_URL, params, new ResponseCallback() {
                        @Override
                        public void onSuccess(String encryptResponse) {
                            // The loading indicator is hidden before the activity check, so it is
                            // removed even when the result is dropped below.
                            if (context != null && context instanceof LoadingDialogHost) {
                                ((LoadingDialogHost) context).dismissLoadingDialog();
                            }
                            // The result is ignored when there is no live top activity. && binds
                            // tighter than ||, so the API 17 check only guards isDestroyed, which
                            // exists from that level on.
                            Activity foregroundActivity = ActivityStack.top();
                            if (foregroundActivity == null
                                    || foregroundActivity.isFinishing()
                                    || Build.VERSION.SDK_INT >= 17
                                    && foregroundActivity.isDestroyed()) {
                                return;
                            }
                            // The raw response is passed through Encoder before it is parsed as
                            // JSON.
                            String response = Encoder.encodeString(encryptResponse);
                            try {
                                JSONObject resultObj = new JSONObject(response);
                                String code = resultObj.optString("code");
                                String message = resultObj.optString("msg");
                                // Code "0" means the request succeeded; any other code shows the
                                // server's msg. A code-0 response without a data object does
                                // nothing and leaves the dialog open.
                                if ("0".equals(code)) {
                                    JSONObject data = resultObj.optJSONObject("data");
                                    if (data != null) {
                                        // A missing binding_status reads as 0 and is treated as
                                        // success; for example, {"code":"0","data":{}} closes the
                                        // dialog.
                                        int bindingStatus = data.optInt("binding_status", 0);
                                        if (bindingStatus == 0) {
                                            ToastUtil.show("身份认证成功");
                                            if (mDismissListener != null) {
                                                mDismissListener.onDismiss(dialog);
                                                mDismissListener = null;
                                            }
                                            dismissDialog();
                                        } else if (1 == bindingStatus) {
                                            EventTracker.track("100003", "page", "", "", "", "show");
                                            DialogHelper.createDialog(foregroundActivity,
                                                    "很抱歉！由于您为未成年人，暂时将无法登陆游戏",
                                                    null,
                                                    new DialogHelper.TextCallback() {
                                                        @Override
                                                        public void onRightClick(String key) {
                                                            EventTracker.track("100003", "page", "", "", "", "click");
                                                            ActivityStack.finishAll();
                                                        }

                                                        @Override
                                                        public void onLeftClick(String key) {

                                                        }
                                                    })
                                                    .setCancelable(false)
                                                    .setCanceledOnTouchOutside(false)
                                                    .hideLeftButton()
                                                    .setRightButtonText("确定")
                                                    .show();
                                        } else {
                                            ToastUtil.show(message);
                                        }
                                    }
                                } else {
                                    ToastUtil.show(message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(String error) {
                            // On a network failure the loading indicator is hidden and a toast
                            // shown; the dialog stays open for another attempt.
                            if (context != null && context instanceof LoadingDialogHost) {
                                ((LoadingDialogHost) context).dismissLoadingDialog();
                            }
                            ToastUtil.show("认证失败");
                        }
                    });
                }
            });
            EditText editText = nameInput;
            editText.addTextChangedListener(new ChineseOnlyTextWatcher(editText));
            return this;
        }

        private void cancelCountDown() {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
        }

        /**
         * The reference is cleared only after dismiss returns normally; any exception is swallowed
         * and leaves the reference in place.
         */
        public void dismissDialog() {
            try {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
            } catch (Exception e) {
            }
        }

        public IdentityDialogBuilder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
            this.mDismissListener = onDismissListener;
            return this;
        }

        /**
         * Does nothing when create has not been called or the dialog was already dismissed;
         * exceptions from show are swallowed.
         */
        public void show() {
            try {
                if (dialog != null) {
                    dialog.show();
                }
            } catch (Exception e) {
            }
        }
    }
}
