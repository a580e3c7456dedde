/*
 * Drives login for a JS caller. It shows the SMS login dialog, starts WeChat or QQ logins through
 * LoginDispatcher, and reports results to the JsCallback as JSON strings with code 0 or -1.
 * getInstance overwrites the singleton's context, callback, models and flags on each call, so one
 * presenter serves the latest caller. The SMS model reports back through the
 * LoginCallbacks.Listener methods. There, error code "20" opens a captcha dialog, and "96" asks
 * for confirmation before retrying with user type "1". The fields account, password, newUser,
 * userType and captchaToken carry state between the dialog submit, the phone bind check, the
 * captcha and the retry.
 */
package com.rallero.bss.login.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvevex.rallero.R;
import com.ishumei.sdk.captcha.SmCaptchaWebView;
import com.ishumei.smantifraud.SmAntiFraud;
import com.rallero.bss.content.activity.AppActivity;
import com.rallero.bss.login.LoginCallbacks;
import com.rallero.bss.login.callback.LoginCallback;
import com.rallero.bss.login.helper.PhoneBinder;
import com.rallero.bss.login.model.LoginHelper;
import com.rallero.bss.login.model.SmsLogin;
import com.rallero.bss.nativeh5.dsbridge.JsCallback;
import com.rallero.bss.welcome.IndulgeGate;
import com.rallero.bss.welcome.wakeup.WakeUpHandler;
import com.rallero.business.app.account.manager.AccountManager;
import com.rallero.business.app.account.bean.LoginInfo;
import com.rallero.business.common.util.ToastUtil;
import com.rallero.business.common.view.dialog.BaseDialog;
import com.rallero.business.common.view.dialog.DialogFactory;
import com.rallero.business.common.view.dialog.DialogHelper;
import com.rallero.business.common.view.dialog.ProgressDialog;
import com.rallero.business.util.DensityUtil;
import com.rallero.business.util.LogUtil2;
import com.rallero.business.util.sdk.SdkManager;
import com.rallero.common.view.widget.dialog.LoginDialog;
import com.rallero.lib.common.util.ScreenUtil;

import org.json.JSONObject;

public class LoginPresenter implements LoginCallbacks.Listener,
        WakeUpHandler.WakeUpCallback {
    /**
     * Shared presenter. getInstance creates it once, then re-targets it on every call.
     */
    private static LoginPresenter instance;
    /**
     * Snapshot of the account manager's login state, taken at the last getInstance call.
     */
    private boolean loggedIn;
    private Context context;
    /**
     * SMS model rebuilt on each getInstance call, with this presenter as its listener.
     */
    private SmsLogin loginModel;
    private LoginHelper registerModel;
    /**
     * Null until showLoginDialog runs. A new builder replaces it on each showLoginDialog call.
     */
    private LoginDialog.Builder dialogBuilder;
    /**
     * Sent with verifySmsCode. It is reset to "0" whenever a code is requested, and set to "1"
     * after the user confirms the code-96 dialog.
     */
    private String userType = "0";
    // 图形验证通过后得到的 token
    private String captchaToken;
    /**
     * Phone number from the last submit, kept so submitLogin can retry and updateNickname can use
     * it as a nickname.
     */
    private String account;
    /**
     * SMS code from the last submit, kept for the submitLogin retry.
     */
    private String password;
    /**
     * True when the phone bind check found the phone unbound. It selects loginWithSms over
     * verifySmsCode and sets isNewUser in the JS result.
     */
    private boolean newUser;
    private boolean skipNickname = false;
    private Dialog captchaDialog;
    private RelativeLayout captchaContainer;
    /**
     * Last pass flag from the captcha. submitLogin checks it only while the captcha container is
     * showing.
     */
    private boolean captchaPassed;
    private SmCaptchaWebView captchaView;
    private JsCallback jsCallback;
    private ProgressDialog loadingDialog;

    /**
     * Returns the shared presenter after overwriting its context, JS callback, models,
     * skipNickname and newUser. Each call therefore rebinds the presenter to the new caller and
     * drops the previous caller's session state.
     */
    public static LoginPresenter getInstance(final Context context,
            final boolean skipNickname, final JsCallback jsCallback) {
        if (instance == null) {
            synchronized (LoginPresenter.class) {
                if (instance == null) {
                    instance = new LoginPresenter();
                }
            }
        }
        instance.context = context;
        instance.jsCallback = jsCallback;
        instance.loggedIn = AccountManager.getInstance(context).isLoggedIn();
        instance.loginModel = new SmsLogin(context, instance);
        instance.registerModel = new LoginHelper(context, instance);
        instance.skipNickname = skipNickname;
        // Cleared so a bind result from an earlier session does not mark this one as a new user.
        instance.newUser = false;

        return instance;
    }

    /**
     * 通过微信 SDK 登录
     */
    public void login() {
        // The loading dialog is shown first. Both outcomes end in onLoginSuccess or onLoginFailed,
        // and each of them hides it.
        showLoading(true);

        SdkManager sm = SdkManager.getInstance(context);
        // Without WeChat installed, the login fails at once with string resource ds, which is
        // toasted and sent to JS as code -1.
        if (sm.isWechatInstalled()) {
            loginWith(2);
        } else {
            onLoginFailed(context.getString(R.string.ds));
        }
    }

    /**
     * 通过 QQ 登录
     */
    public void loginQq() {
        showLoading(true);
        // QQ has no install check here. The dispatcher starts the QQ login activity directly.
        loginWith(3);
    }

    private void loginWith(int platType) {
        // Assumes context is an Activity, because it is cast below. Platform 2 is WeChat, 3 QQ.
        LoginDispatcher.getInstance().login((Activity) context, platType,
                    new LoginCallback() {
                        @Override
                        public void onError(int platform, int code, String msg) {
                            // Only the message reaches JS; the platform and code from the
                            // dispatcher are dropped.
                            onLoginFailed(msg);
                        }

                        @Override
                        public void onSuccess(LoginInfo result) {
                            // Success is reported to JS only when the indulge check allows it.
                            // When it is denied, a failure is reported.
                            IndulgeGate.checkIndulgeNoBack((Activity) context,
                                    new IndulgeGate.IndulgeCallback() {

                                        @Override
                                        public void onAllowed() {
                                            onLoginSuccess(context
                                                    .getString(
                                                            R.string.c0));
                                        }

                                        @Override
                                        public void onDenied() {
                                            // An empty message shows no toast but still sends code
                                            // -1 to JS.
                                            onLoginFailed("");
                                        }
                                    });
                        }
                    });
    }

    /**
     * Builds a new dialog each call. Submit picks the SMS path by newUser, and send-code picks the
     * request by whether a user is logged in.
     */
    public void showLoginDialog() {
        dialogBuilder = new LoginDialog.Builder(context, false);
        dialogBuilder.build().setCallback(new LoginDialog.LoginCallback() {
            @Override
            public void onSubmit(String phone, String code) {
                showLoading(true);

                // Stored so a code-96 confirmation or a captcha pass can resubmit through
                // submitLogin.
                account = phone;
                password = code;
                // After the bind check found an unbound phone, the code goes to loginWithSms with
                // 1 as its third argument. Otherwise it is verified together with the captcha
                // token and userType.
                if (newUser) {
                    loginModel.loginWithSms(phone, code, 1);
                } else {
                    loginModel.verifySmsCode(phone, code, captchaToken, userType);
                }
            }

            @Override
            public void onSendCode(String phone) {
                showLoading(true);
                // Each new code request resets userType to "0", undoing an earlier code-96
                // confirmation.
                userType = "0";

                if (AccountManager.getInstance(context).isLoggedIn()) {
                    // 已登录时先检查手机号绑定状态
                    startPhoneBind((Activity) context , phone);
                } else {
                    // A logged-out user gets a code with purpose "login" right away, with no bind
                    // check.
                    loginModel.sendSmsCode(phone, "login");
                }
            }
        }).show();
    }

    /**
     * Sends {"code":0,"message":<msg>,"isNewUser":<bool>} to JS. isNewUser is true after an SMS
     * bind to an unbound phone or a third-party new-account bind. For example, msg "ok" with
     * newUser false and isBound true gives {"code":0,"message":"ok","isNewUser":true}.
     */
    private void onLoginSuccess(String msg) {
        hideLoading();

        boolean isNewUser = newUser || LoginDispatcher.getInstance().isBound();
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("\"code\":0,");
        sb.append("\"message\":");
        // JSONObject.quote adds the surrounding quotes and escapes the text, so any message keeps
        // the string valid JSON.
        sb.append(JSONObject.quote(msg));
        sb.append(",");
        sb.append("\"isNewUser\":").append(isNewUser);
        sb.append("}");
        jsCallback.success(sb.toString());
    }

    /**
     * Toasts a non-empty message, then sends {"code":-1,"message":<msg>} to JS. An empty msg sends
     * "message":"" with no toast.
     */
    private void onLoginFailed(String msg) {
        hideLoading();

        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.show(msg);
        }

        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("\"code\":-1,");
        sb.append("\"message\":");
        sb.append(JSONObject.quote(msg));
        sb.append("}");
        jsCallback.fail(sb.toString());
    }

    /**
     * 开始绑定手机号到已登录的账号
     *
     * @param phone 手机号码
     */
    private void startPhoneBind(Activity activity, final String phone) {
        // The phone is checked with user type 1. An unbound phone sets newUser and gets a code
        // with purpose "bind". A bound phone gets a "login" code after the user confirms.
        PhoneBinder pb = new PhoneBinder();
        pb.bindPhone(activity, phone, 1,
                new PhoneBinder.BindListener() {
            @Override
            public void onNewAccount() {
                // Set before the code is sent, so the later submit takes the loginWithSms path.
                newUser = true;
                handleNewAccount();
            }

            @Override
            public void onExistingAccount() {
                newUser = false;
                // Cleared so the later submit verifies the code instead of logging in as new.
                loginModel.sendSmsCode(phone, "login");
            }

            @Override
            public void onBindFailed() {
                // The failure JSON is written here with a fixed message and no toast, instead of
                // going through onLoginFailed.
                if (jsCallback != null) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("{");
                    sb.append("\"code\":-1,");
                    sb.append("\"message\":\"手机号绑定失败\"");
                    sb.append("}");
                    jsCallback.fail(sb.toString());
                }
                hideLoading();
            }

            private void handleNewAccount() {
                loginModel.sendSmsCode(phone, "bind");
            }
        });
    }

    @Override
    public void onCancel() {
        hideLoading();

        dialogBuilder.startCountDown();
    }

    @Override
    public void onLoginSucceeded(String msg) {
        // The model's success closes the SMS dialog when one was built. Third-party logins reach
        // JS through loginWith instead.
        if (dialogBuilder != null) {
            dialogBuilder.dismissDialog();
        }
        // 登录成功
        hideLoading();
        // An empty msg also triggers the nickname push and reports string resource c0. A non-empty
        // msg is passed through unchanged.
        if (TextUtils.isEmpty(msg)) {
            updateNickname();
            onLoginSuccess(context.getString(R.string.c0));
        } else {
            onLoginSuccess(msg);
        }
    }

    /**
     * Only for a new user with a stored phone and skipNickname off, this sends
     * {"type":"updateAccount","data":{"nickname":<phone>}} over the bridge, so the phone number
     * becomes the nickname. Errors are only logged.
     */
    private void updateNickname() {
        try {
            if (!TextUtils.isEmpty(account) && !skipNickname && newUser) {
                JSONObject json = new JSONObject();
                json.put("type", "updateAccount");
                JSONObject data = new JSONObject();
                data.put("nickname", account);
                json.put("data", data);
                AppActivity.mCocosBridgeHelper.getCocosApi().getCommonCallback()
                        .success(json.toString());
            }
        } catch (Exception e) {
            LogUtil2.errorWithThrowable("refresh nickname error", e);
        }
    }

    @Override
    public void onLoginError(String code, String info) {
        hideLoading();

        // Only codes "20" and "96" are handled specially. Any other code fails with info, or with
        // the fixed fallback text when info is empty.
        if ("20".equals(code)) {
            // 需要先通过图形验证
            if (captchaView == null) {
                // The dialog is built only when no captcha view exists. Dismissing it clears the
                // view, so the next code 20 builds a fresh dialog.
                createCaptchaDialog();
            }
            if (dialogBuilder != null) {
                dialogBuilder.clearIdentifyCode();
            }
            captchaDialog.show();
        } else if ("96".equals(code)) {
            // Shows info in a confirmation dialog. Confirming retries the stored phone and code
            // with userType "1", and the left button does nothing.
            DialogHelper.createDialog(context, info, "", new DialogHelper.TextCallback() {
                @Override
                public void onRightClick(String content) {
                    userType = "1";
                    submitLogin();
                }

                @Override
                public void onLeftClick(String content) {

                }
            }).show();
        } else {
            if (!TextUtils.isEmpty(info)) {
                onLoginFailed(info);
            } else {
                onLoginFailed("登录失败");
            }
        }
    }

    /**
     * Builds a dialog that holds the captcha web view with a tip view of the same size over it.
     * The tip shows on a captcha error, and tapping it hides the tip and reloads the captcha.
     */
    private void createCaptchaDialog() {
        captchaDialog = new BaseDialog(context, R.style.n8);
        captchaContainer = new RelativeLayout(context);

        // Width is the screen width minus 60dp, and the height keeps a 300:210 ratio. For example,
        // on a 1080px screen where dpToPx(60) is 180, the width is 900 and the height is
        // 900/300*210 = 630.
        int contentWidth = ScreenUtil.getScreenWidth(context)
                - DensityUtil.dpToPx(60);
        int contentHeight = (int) (contentWidth / 300.0 * 210.0);

        captchaView = new SmCaptchaWebView(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                contentWidth, contentHeight);
        captchaView.setLayoutParams(lp);

        final TextView tipView = new TextView(context);
        tipView.setText(context.getString(R.string.g9));
        tipView.setWidth(contentWidth);
        tipView.setHeight(contentHeight);
        tipView.setTextSize(15);
        tipView.setGravity(Gravity.CENTER);
        // The tip starts hidden. onError shows it and onReady hides it again.
        tipView.setVisibility(View.GONE);
        tipView.setBackgroundColor(context.getResources()
                .getColor(R.color.aw));
        tipView.setTextColor(context.getResources().getColor(R.color.z));
        tipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 点击后重新加载验证码
                tipView.setVisibility(View.GONE);
                captchaView.reloadCaptcha();
            }
        });
        SmCaptchaWebView.ResultListener rl = new SmCaptchaWebView.ResultListener() {
            @Override
            public void onReady() {
                if (tipView.getVisibility() == View.VISIBLE) {
                    tipView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(int code) {
                tipView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(CharSequence key,boolean pass) {
                // On a pass, the key becomes captchaToken, but only when it is non-empty, so an
                // empty key keeps the earlier token. The dialog is then closed. On a fail the
                // dialog stays open.
                captchaPassed = pass;
                if (captchaPassed) {
                    if (!TextUtils.isEmpty(key)) {
                        captchaToken = key.toString();
                    }
                }
                if (captchaPassed) {
                    dismissCaptcha();
                }
            }
        };
        // Dismissal drops all three references. This makes onLoginError rebuild the dialog next
        // time and makes submitLogin skip the captcha check.
        captchaDialog.setOnDismissListener(
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        captchaDialog = null;
                        captchaContainer = null;
                        captchaView = null;
                    }
                });
        SmCaptchaWebView.SmOption option = new SmCaptchaWebView.SmOption();
        option.setOrganization(context.getString(R.string.ff));
        option.setAppId(context.getPackageName());
        option.setDeviceId(SmAntiFraud.getDeviceId());
        captchaView.initWithOption(option, rl);
        captchaContainer.removeAllViews();
        captchaContainer.addView(captchaView);
        captchaContainer.addView(tipView);
        captchaDialog.setContentView(captchaContainer);
    }

    /**
     * Resubmits the stored phone and code. New users go to loginWithSms. Otherwise, while the
     * captcha container exists and is visible, verification waits for a passed captcha, and a
     * toast is shown if it has not passed. With no captcha shown, the code is verified at once.
     */
    private void submitLogin() {
        String phone = account;
        String code = password;
        if (newUser) {
            loginModel.loginWithSms(phone, code, 1);
            showLoading(true);
        } else {
            if (captchaContainer != null
                    && captchaContainer.getVisibility() == View.VISIBLE) {
                if (captchaPassed) {
                    loginModel.verifySmsCode(phone, code, captchaToken, userType);
                } else {
                    ToastUtil.show(R.string.an);
                }
            } else {
                loginModel.verifySmsCode(phone, code, captchaToken, userType);
                showLoading(true);
            }
        }
    }

    private void dismissCaptcha() {
        if (captchaDialog != null && captchaDialog.isShowing()) {
            captchaDialog.dismiss();
        }
    }

    /**
     * A dialog that is already showing is reused and only its cancelable flag changes. Otherwise a
     * new one is created and shown.
     */
    public void showLoading(boolean cancelable) {
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = DialogFactory.createToast(context);
        }

        loadingDialog.setCancelable(cancelable);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Dropping the reference after dismiss makes the next showLoading create a fresh dialog.
     */
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
