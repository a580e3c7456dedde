/*
 * Phone-number and SMS-code login form that inflates its own layout, starts hidden, and drives an
 * SmsLogin presenter, which is handed this view as its LoginCallbacks.Listener. Text watchers keep
 * phoneValid and codeValid up to date and swap the button styles, and clicks go through onClick to
 * sendVerifyCode or submitLogin. For a logged-in account, PhoneBinder's answer sets bindMode,
 * which picks the "bind" or "login" SMS request and, later, loginWithSms or verifySmsCode. Error
 * code "20" builds and reveals a captcha whose pass flag gates later submits, and error code "96"
 * asks for confirmation before resubmitting with captchaFlag "1".
 */
package com.rallero.bss.login.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dorvevex.rallero.R;
import com.ishumei.sdk.captcha.SmCaptchaWebView;
import com.ishumei.smantifraud.SmAntiFraud;
import com.rallero.bss.login.LoginCallbacks;
import com.rallero.bss.login.helper.PhoneBinder;
import com.rallero.bss.login.model.SmsLogin;
import com.rallero.business.app.account.manager.AccountManager;
import com.rallero.business.common.util.ToastUtil;
import com.rallero.business.common.view.dialog.DialogFactory;
import com.rallero.business.common.view.dialog.DialogHelper;
import com.rallero.business.common.view.dialog.ProgressDialog;
import com.rallero.business.util.DensityUtil;
import com.rallero.lib.common.util.ClickUtil;
import com.rallero.lib.common.util.DrawableUtil;
import com.rallero.lib.common.util.ScreenUtil;

public class MobileLoginView extends LinearLayout implements View.OnClickListener, LoginCallbacks.Listener {
    private Activity activity;
    private TextView sendCodeButton;
    private EditText phoneInput;
    private EditText codeInput;
    private TextView loginButton;
    private TextView protocolView;

    private GradientDrawable loginEnabledBackground, sendEnabledBackground;
    private GradientDrawable loginDisabledBackground, sendDisabledBackground;

    /**
     * Last known validity of each input. The watchers compare against these so a button is only
     * restyled when its state flips, not on every keystroke.
     */
    private boolean phoneValid, codeValid;

    private SmCaptchaWebView captchaView;
    private RelativeLayout captchaContainer;

    private SmsLogin presenter;

    private ProgressDialog loadingDialog;
    private CodeCountDownTimer countDownTimer;

    /**
     * Set only when a captcha result passes with a non-empty token, and null until then.
     * submitLogin sends it as it stands.
     */
    private String captchaToken;
    /**
     * Overwritten by every captcha result, so a later failed attempt clears an earlier pass.
     */
    private boolean captchaPassed;

    /**
     * Passed to verifySmsCode. It starts at "0" and only the confirm button of the error-"96"
     * dialog sets it to "1". Nothing sets it back.
     */
    private String captchaFlag = "0";

    /**
     * Changed only in verifyAccount. When true, submitLogin calls loginWithSms and skips the
     * captcha check.
     */
    private boolean bindMode;

    public MobileLoginView(Context context) {
        super(context);
        init(context);
    }

    public MobileLoginView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MobileLoginView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setMobileLoginListener(LoginListener listener) {
        this.listener = listener;
    }

    /**
     * Optional. When it is null, a successful login finishes the host activity instead.
     */
    private LoginListener listener;

    /**
     * The cast means the view must be created with an Activity context, or a ClassCastException is
     * thrown. Views must be bound before initDrawables styles the buttons and bindListeners
     * attaches to them.
     */
    private void init(Context context) {
        this.activity = (Activity) context;
        inflate(context, R.layout.e8, this);

        bindViews();
        initDrawables();
        bindListeners();

        // Nothing in this class makes the view visible again.
        setVisibility(GONE);
    }

    private void bindViews() {
        sendCodeButton = findViewById(R.id.qd);
        phoneInput = findViewById(R.id.g1);
        codeInput = findViewById(R.id.g4);
        loginButton = findViewById(R.id.qo);
        protocolView = findViewById(R.id.q_);
        captchaContainer = findViewById(R.id.mo);
    }

    /**
     * Built lazily on the first error "20". Width is screen width minus 60dp, with a 300:210
     * aspect ratio. For example, a 1080px screen at 3x density gives 1080 - 180 = 900px wide and
     * 900 / 300 * 210 = 630px high.
     */
    private void initCaptcha() {
        int captchaWidth = ScreenUtil.getScreenWidth(activity) - DensityUtil.dpToPx(60);
        int captchaHeight = (int) (captchaWidth / 300.0 * 210);

        captchaView = new SmCaptchaWebView(this.activity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(captchaWidth, captchaHeight);
        captchaView.setLayoutParams(params);

        // Overlay with the same size as the captcha. It appears when the captcha reports an error,
        // and tapping it hides it and reloads the captcha.
        TextView errorView = new TextView(this.activity);
        errorView.setText(activity.getString(R.string.g9));
        errorView.setWidth(captchaWidth);
        errorView.setHeight(captchaHeight);
        errorView.setTextSize(15);
        errorView.setGravity(Gravity.CENTER);
        errorView.setVisibility(View.GONE);
        errorView.setBackgroundColor(activity.getResources().getColor(R.color.aw));
        errorView.setTextColor(activity.getResources().getColor(R.color.z));
        errorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                errorView.setVisibility(View.GONE);
                captchaView.reloadCaptcha();
            }
        });
        errorView.setOnClickListener((view) -> {
            errorView.setVisibility(View.GONE);
            captchaView.reloadCaptcha();
        });
        SmCaptchaWebView.ResultListener listener = new SmCaptchaWebView.ResultListener() {
            @Override
            public void onReady() {
                // Clears the error overlay once a reload produces a ready captcha.
                if (errorView.getVisibility() == VISIBLE) {
                    errorView.setVisibility(GONE);
                }
            }

            @Override
            public void onError(int errorType) {
                errorView.setVisibility(VISIBLE);
            }

            @Override
            public void onSuccess(CharSequence token, boolean result) {
                captchaPassed = result;
                if (result && !TextUtils.isEmpty(token)) {
                    captchaToken = token.toString();
                }
            }
        };

        // Configures the captcha with a string-resource organization, the package name as app id
        // and the anti-fraud SDK's device id, then registers the listener above.
        SmCaptchaWebView.SmOption captchaOption = new SmCaptchaWebView.SmOption();
        captchaOption.setOrganization(activity.getString(R.string.ff));
        captchaOption.setAppId(activity.getPackageName());
        captchaOption.setDeviceId(SmAntiFraud.getDeviceId());
        captchaView.initWithOption(captchaOption, listener);

        // The container is emptied first so these two are its only children. errorView is added
        // last so it draws above the captcha.
        captchaContainer.removeAllViews();
        captchaContainer.addView(captchaView);
        captchaContainer.addView(errorView);
    }

    private void initDrawables() {
        // Both enabled backgrounds share one colour and both disabled ones share another, all with
        // a 25dp radius. Each button still gets its own drawable instance.
        int radius = DensityUtil.dpToPx(25);
        loginEnabledBackground = DrawableUtil.createRoundedDrawable(
                getResources().getColor(R.color.y),
                radius);
        sendEnabledBackground = DrawableUtil.createRoundedDrawable(
                getResources().getColor(R.color.y),
                radius);
        loginDisabledBackground = DrawableUtil.createRoundedDrawable(
                getResources().getColor(R.color.ao),
                radius);
        sendDisabledBackground = DrawableUtil.createRoundedDrawable(
                getResources().getColor(R.color.ao),
                radius);

        presenter = new SmsLogin(activity, this);

        // 默认是禁用状态
        loginButton.setBackgroundDrawable(loginDisabledBackground);
        sendCodeButton.setBackgroundDrawable(sendDisabledBackground);
    }

    private void bindListeners() {
        sendCodeButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);

        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int count, int before) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable == null) return;
                // Only the length is checked: 11 or more characters counts as valid. Typing the
                // 11th character enables the send style and deleting back to 10 disables it. This
                // changes only the look, not the enabled flag the countdown sets.
                if (editable.length() >= 11) {
                    // 之前的输入是无效的，现在变成了有效的；发送按钮变成可点击状态
                    if (!phoneValid) {
                        sendCodeButton.setBackgroundDrawable(sendEnabledBackground);
                        sendCodeButton.setTextColor(getResources().getColor(R.color.white));
                    }
                    phoneValid = true;
                } else {
                    if (phoneValid) {
                        sendCodeButton.setBackgroundDrawable(sendDisabledBackground);
                        sendCodeButton.setTextColor(getResources().getColor(R.color.ab));
                    }
                    phoneValid = false;
                }
            }
        });

        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int count, int before) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable == null) return;
                // Four or more characters enables the login style. submitLogin re-checks
                // codeValid, so the style is not the only guard.
                if (editable.length() >= 4) {
                    // 之前的输入是无效的，现在变成了有效的；登录按钮变成可点击状态
                    if (!codeValid) {
                        loginButton.setBackgroundDrawable(loginEnabledBackground);
                        loginButton.setTextColor(getResources().getColor(R.color.white));
                    }
                    codeValid = true;
                } else {
                    if (codeValid) {
                        loginButton.setBackgroundDrawable(loginDisabledBackground);
                        loginButton.setTextColor(getResources().getColor(R.color.ab));
                    }
                    codeValid = false;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Returns early when ClickUtil rejects the click, before any request starts.
        if (!ClickUtil.isValidClick()) return;

        // Dispatches on the ids bound in bindViews. Any other id is ignored.
        switch (view.getId()) {
            case R.id.qd:
                sendVerifyCode();
                break;
            case R.id.qo:
                submitLogin();
                break;
        }
    }

    private void sendVerifyCode() {
        if (!phoneValid) return;

        // Shown before the branch. It is dismissed only by onBindFailed, onCancel,
        // onLoginSucceeded or onLoginError.
        showLoading();

        String phone = phoneInput.getText().toString();

        // A logged-in account goes through PhoneBinder to choose between binding and logging in.
        // Otherwise a plain "login" code is requested.
        if (AccountManager.getInstance(activity).isLoggedIn()) {
            verifyAccount(activity, phone);
        } else {
            presenter.sendSmsCode(phone, "login");
        }
    }

    private void verifyAccount(Activity activity, String phone) {
        // The listener's outcome sets bindMode before a code is requested, so submitLogin later
        // knows which call to make. On failure only the loading dialog is dismissed, and bindMode
        // keeps its previous value.
        new PhoneBinder().bindPhone(activity, phone, 1, new PhoneBinder.BindListener() {
            @Override
            public void onNewAccount() {
                bindMode = true;
                sendBindCode();
            }

            @Override
            public void onExistingAccount() {
                bindMode = false;
                presenter.sendSmsCode(phone, "login");
            }

            @Override
            public void onBindFailed() {
                dismissLoading();
            }

            private void sendBindCode() {
                presenter.sendSmsCode(phone, "bind");
            }
        });
    }

    private void submitLogin() {
        // Both watcher flags must be set, or the tap does nothing.
        if (!phoneValid || !codeValid) return;

        String phone = phoneInput.getText().toString();
        String code = codeInput.getText().toString();
        // Bind mode logs in directly with the code and bypasses the captcha.
        if (bindMode) {
            presenter.loginWithSms(phone, code, 1);
            showLoading();
        } else {
            // Once error "20" has revealed the captcha, the code is sent only after a passed
            // captcha. A failed or unfinished captcha shows a toast instead.
            if (captchaContainer.getVisibility() == View.VISIBLE) {
                if (captchaPassed) {
                    presenter.verifySmsCode(phone, code, captchaToken, captchaFlag);
                } else {
                    ToastUtil.show(R.string.an);
                }
            } else {
                // With no visible captcha, the current token and flag are sent as they stand.
                presenter.verifySmsCode(phone, code, captchaToken, captchaFlag);
                showLoading();
            }
        }
    }

    /**
     * Non-static so it can restyle this view's send button. It shows the remaining whole seconds
     * and restores the enabled look when it ends.
     */
    class CodeCountDownTimer extends CountDownTimer {

        String unit = "s";

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the enabled style and label whether or not the phone input is currently
            // valid. sendVerifyCode still checks phoneValid.
            sendCodeButton.setTextColor(getResources().getColor(R.color.white));
            sendCodeButton.setBackgroundDrawable(sendEnabledBackground);
            sendCodeButton.setText(activity.getString(R.string.be));
            sendCodeButton.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors, so 59,400 ms left shows "59s". Reapplying the disabled
            // background each tick overrides a restyle by the phone watcher within a second.
            long second = millisUntilFinished / 1000;
            sendCodeButton.setText(second + unit);
            sendCodeButton.setBackgroundDrawable(sendDisabledBackground);
        }
    }


    @Override
    public void onCancel() {
        // Locks the send button with a white background for 60 seconds, ticking once a second. Any
        // running timer is cancelled first so two countdowns never write to the button at once.
        dismissLoading();
        // 发送按钮背景
        sendCodeButton.setBackgroundDrawable(
                DrawableUtil.createRoundedDrawable(getResources().getColor(R.color.white),
                        DensityUtil.dpToPx(25)));
        sendCodeButton.setTextColor(getResources().getColor(R.color.ab));
        sendCodeButton.setEnabled(false);

        // 验证码倒计时
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CodeCountDownTimer(60 * 1000, 1000);
        countDownTimer.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops pending ticks so the timer no longer touches the button while detached.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // Restore the send button so a reattached view can request a code again.
            countDownTimer.onFinish();
            countDownTimer = null;
        }
    }

    @Override
    public void onLoginSucceeded(String type) {
        // Dismisses loading and shows a success toast before handing over to the listener or
        // finishing the activity.
        dismissLoading();
        ToastUtil.show(R.string.c0);

        if (listener != null) {
            listener.onDone();
        } else {
            activity.finish();
        }
    }

    @Override
    public void onLoginError(String errorCode, String message) {
        dismissLoading();

        // The captcha is built on first use only and is never hidden again, so every later
        // non-bind submit needs a passed captcha.
        if ("20".equals(errorCode)) {
            if (captchaView == null) {
                initCaptcha();
            }
            captchaContainer.setVisibility(View.VISIBLE);
        } else if ("96".equals(errorCode)) {
            // Shows the server message in a dialog. The right button sets captchaFlag to "1" and
            // resubmits at once, and the left button does nothing.
            DialogHelper.createDialog(activity,
                    message,
                    "", new DialogHelper.TextCallback() {
                        @Override
                        public void onRightClick(String text) {
                            captchaFlag = "1";
                            submitLogin();
                        }

                        @Override
                        public void onLeftClick(String text) {

                        }
                    }).show();
        } else {
            // Any other error shows its message as a toast, or nothing when the message is null or
            // empty.
            if (!TextUtils.isEmpty(message)) {
                ToastUtil.show(message);
            }
        }
    }

    /**
     * Created once on first use and then reused. Nothing happens once the activity is finishing or
     * destroyed.
     */
    public void showLoading() {
        if (isActivityGone()) return;
        if (loadingDialog == null) {
            loadingDialog = DialogFactory.createToast(activity);
        }
        loadingDialog.show();
    }

    /**
     * Does nothing if the dialog was never created or is already hidden.
     */
    public void dismissLoading() {
        if (isActivityGone()) return;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * && binds tighter than ||, so isDestroyed is only called on API 17 (JELLY_BEAN_MR1) and
     * above, where it exists.
     */
    private boolean isActivityGone() {
        return activity.isFinishing()
                || Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed();
    }

    /**
     * Called after a successful login in place of finishing the activity.
     */
    public interface LoginListener {
        void onDone();
    }
}
