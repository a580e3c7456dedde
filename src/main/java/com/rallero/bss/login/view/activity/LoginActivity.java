/*
 * Drives the login screen. An agreement checkmark, toggled by tapping the bottom area, must be
 * selected before the QQ, WeChat or phone buttons do anything; otherwise the bottom area shakes
 * and a toast appears. Those three buttons hand off to LoginPresenter with jsCallback, while SMS
 * verification through SmsLogin reports back via onLoginSucceeded, onLoginError and onCancel.
 * Error code "20" raises a captcha dialog, and "96" asks for confirmation before retrying with
 * loginType "1". Both success routes end in onLoginComplete, and if nobody is logged in while
 * AppActivity is on the stack, finish and onDestroy kill the process.
 */
package com.rallero.bss.login.view.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvevex.rallero.R;
import com.ishumei.sdk.captcha.SmCaptchaWebView;
import com.ishumei.smantifraud.SmAntiFraud;
import com.rallero.bss.content.activity.AppActivity;
import com.rallero.bss.content.helper.ReminderDialog;
import com.rallero.bss.login.LoginCallbacks;
import com.rallero.bss.login.core.LoginPresenter;
import com.rallero.bss.login.model.LoginHelper;
import com.rallero.bss.login.model.SmsLogin;
import com.rallero.bss.nativeh5.dsbridge.JsCallback;
import com.rallero.bss.nativeh5.util.H5Navigator;
import com.rallero.bss.welcome.wakeup.WakeUpHandler;
import com.rallero.business.ApiUrls;
import com.rallero.business.analytics.event.EventTracker;
import com.rallero.business.app.event.AppEvent;
import com.rallero.business.app.account.manager.AccountManager;
import com.rallero.business.app.base.BaseActivity;
import com.rallero.business.app.manager.ActivityStack;
import com.rallero.business.app.manager.EventBus;
import com.rallero.business.common.storage.prefs.SpUtils;
import com.rallero.business.common.util.ToastUtil;
import com.rallero.business.common.view.dialog.BaseDialog;
import com.rallero.business.common.view.dialog.DialogFactory;
import com.rallero.business.common.view.dialog.DialogHelper;
import com.rallero.business.common.view.dialog.ProgressDialog;
import com.rallero.business.indulge.IndulgeManager;
import com.rallero.business.util.DensityUtil;
import com.rallero.common.view.widget.dialog.LoginDialog;
import com.rallero.lib.common.util.ActivityUtil;
import com.rallero.lib.common.util.ScreenUtil;

import java.util.Observable;
import java.util.Observer;

public class LoginActivity extends BaseActivity implements LoginCallbacks.Listener
        , WakeUpHandler.WakeUpCallback
        , Observer {


    /**
     * Starts the screen with an empty extras bundle.
     */
    public static void start(Context context) {
        ActivityUtil.startActivity(context, LoginActivity.class, new Bundle());
    }

    @Bind(R.id.i0) ImageView iv_check;
    @Bind(R.id.ih) ImageView iv_login_qq;
    @Bind(R.id.ii) TextView iv_login_wechat;
    @Bind(R.id.ig) ImageView iv_login_phone;
    @Bind(R.id.jp) View ll_bottom;
    /**
     * Sent with each SMS verification. It starts as "0" and becomes "1" once the user confirms the
     * code "96" dialog, and stays "1" for the rest of the activity's life.
     */
    private String loginType = "0";
    /**
     * Non-null only from initCaptcha until the captcha dialog is dismissed; retryLogin checks its
     * visibility to decide whether a passed captcha is required.
     */
    private RelativeLayout captchaContainer;
    private LoginHelper thirdPartyLogin;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.e);
        // Records a page show under the same id "100007" that the WeChat button click reports.
        EventTracker.track("100007","page","","","","show");
        ButterKnife.bind(this);
        // Registered here and removed in onDestroy, so update receives bus events only while the
        // activity exists.
        EventBus.getInstance().addObserver(this);
        // The activity acts as both the Context and the result listener for SMS login and for the
        // third-party helper.
        loginModel = new SmsLogin(this, this);
        thirdPartyLogin = new LoginHelper(this, this);
        WakeUpHandler.setCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ScreenUtil.setFullScreen(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @OnClick({R.id.qv, R.id.r3, R.id.ix, R.id.jp, R.id.ih, R.id.ig,R.id.ii})
    public void onViewClicked(View view) {
        // All clickable views wired by the binder arrive here and are told apart by id.
        switch (view.getId()) {
            case R.id.qv:
                H5Navigator.openWebPage(this, ApiUrls.STAT_HOST);
                break;
            case R.id.r3:
                H5Navigator.openWebPage(this, ApiUrls.GAME_HOST);
                break;
            case R.id.ix:
                openUserAgreement();
                break;
            case R.id.jp:
                // The checkmark's selected state is the agreement flag that the three login
                // buttons read.
                iv_check.setSelected(!iv_check.isSelected());
                break;
            case R.id.ih:
                // Each login button checks the agreement first; if it is not selected, the bottom
                // area shakes, a toast asks for consent, and no login starts.
                if (!iv_check.isSelected()) {
                    playShakeAnimation();
                    ToastUtil.show("请先同意协议");
                    return;
                }
                loginByQq();
                break;
            case R.id.ii:
                if (!iv_check.isSelected()) {
                    playShakeAnimation();
                    ToastUtil.show("请先同意协议");
                    return;
                }
                // Only the WeChat button reports a click event.
                EventTracker.track("100007","page","","","","click");
                loginByWechat();
                break;
            case R.id.ig:
                if (!iv_check.isSelected()) {
                    playShakeAnimation();
                    ToastUtil.show("请先同意隐私协议");
                    return;
                }
                loginByPhone();
                break;
        }
    }

    @Override
    public void update(Observable observable, Object arg) {
        // No event needs handling on this screen.
    }

    /**
     * Created on the first shake and reused afterwards, so repeated taps restart the same
     * animation; it is cancelled in onDestroy.
     */
    AnimatorSet animatorSet;

    private void playShakeAnimation() {
        if (animatorSet == null) {
            animatorSet = new AnimatorSet();
            animatorSet.setDuration(500);
            // Both axes pass through five keyframes over 500 ms in opposite directions: when x
            // grows to 1.25, y shrinks to 0.75. Both end back at 1.
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(ll_bottom, "scaleX", 1f, 1.25f, 0.75f, 1.15f, 1f),
                    ObjectAnimator.ofFloat(ll_bottom, "scaleY", 1f, 0.75f, 1.25f, 0.85f, 1f)
            );
        }
        animatorSet.start();
    }

    private void openUserAgreement() {
        ReminderDialog.show(this);
    }

    private void loginByPhone() {
        LoginPresenter.getInstance(this, true, jsCallback)
                .showLoginDialog();
    }

    /**
     * The dialog and web view are rebuilt after each dismissal, but captchaPassed and captchaToken
     * keep their values across it.
     */
    private BaseDialog captchaDialog;
    private boolean captchaPassed;
    private String captchaToken;
    private SmCaptchaWebView captchaWebView;

    private void initCaptcha() {
        captchaDialog = new BaseDialog(this, R.style.n8);

        captchaContainer = new RelativeLayout(this);
        // The captcha takes the screen width minus 60 dp, at a 300:210 ratio. For example, on a
        // 1080 px screen where 60 dp is 180 px, the width is 900 and the height is 900 / 300.0 *
        // 210 = 630.
        int width = ScreenUtil.getScreenWidth((Context) this) - DensityUtil.dpToPx(60);
        int height = (int) (width / 300. * 210);
        captchaWebView = new SmCaptchaWebView(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        captchaWebView.setLayoutParams(params);

        final TextView tipView = new TextView(this);
        tipView.setText(getString(R.string.g9));
        tipView.setWidth(width);
        tipView.setHeight(height);
        tipView.setTextSize(15);
        tipView.setGravity(Gravity.CENTER);
        // The retry tip has the same size as the web view and stays hidden until loading fails.
        tipView.setVisibility(View.GONE);
        tipView.setBackgroundColor(getResources().getColor(R.color.aw));
        tipView.setTextColor(getResources().getColor(R.color.z));
        // Tapping the tip hides it and reloads the captcha.
        tipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipView.setVisibility(View.GONE);
                captchaWebView.reloadCaptcha();
            }
        });

        SmCaptchaWebView.ResultListener resultListener = new SmCaptchaWebView.ResultListener() {
            //验证通过后关闭验证码弹窗
            @Override
            public void onSuccess(CharSequence token, boolean result) {
                // captchaPassed always follows the latest result, but the token is replaced only
                // on a passing result with a non-empty token, so a failed attempt keeps any
                // earlier token.
                captchaPassed = result;
                if (result && !TextUtils.isEmpty(token)) {
                    captchaToken = token.toString();
                }
                if (captchaPassed) {
                    dismissCaptcha();
                }
            }

            //加载失败时显示提示，点击后重新加载验证码
            @Override
            public void onError(int code) {
                tipView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReady() {
                // Hides a tip that is still showing from an earlier load error once the captcha is
                // ready.
                if (tipView.getVisibility() == View.VISIBLE) {
                    tipView.setVisibility(View.GONE);
                }
            }
        };
        // Clearing these makes the next code "20" call initCaptcha again, because onLoginError
        // checks captchaWebView for null.
        captchaDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                captchaDialog = null;
                captchaContainer = null;
                captchaWebView = null;
            }
        });

        SmCaptchaWebView.SmOption smOption = new SmCaptchaWebView.SmOption();
        // The captcha is set up with the organization from resources, this package name and the
        // anti-fraud device id.
        smOption.setOrganization(getString(R.string.ff));
        smOption.setAppId(getPackageName());                 // appID
        smOption.setDeviceId(SmAntiFraud.getDeviceId());
        captchaWebView.initWithOption(smOption, resultListener);

        // The tip is added after the web view, so it draws on top of it.
        captchaContainer.removeAllViews();
        captchaContainer.addView(captchaWebView);
        captchaContainer.addView(tipView);
        captchaDialog.setContentView(captchaContainer);
    }

    private void dismissCaptcha() {
        if (captchaDialog != null && captchaDialog.isShowing()) {
            captchaDialog.dismiss();
        }
    }

    /**
     * Hides the loading dialog and restarts the login dialog's countdown when a builder is
     * present.
     */
    @Override
    public void onCancel() {
        dismissLoadingDialog();
        if (loginDialogBuilder != null) {
            loginDialogBuilder.startCountDown();
        }
    }

    @Override
    public void onLoginSucceeded(String message) {
        if (loginDialogBuilder != null) {
            loginDialogBuilder.dismissDialog();
        }
        dismissLoadingDialog();
        if (TextUtils.isEmpty(message)) {
            ToastUtil.show(R.string.c0);
        } else {
            ToastUtil.show(message);
        }
        onLoginComplete();
    }

    @Override
    public void onLoginError(String code, String message) {
        dismissLoadingDialog();
        // "20": 需要验证码校验
        if ("20".equals(code)) {
            // captchaWebView and captchaDialog are created and cleared together, so a null web
            // view means the dialog must be rebuilt before it is shown.
            if (captchaWebView == null) {
                initCaptcha();
            }
            if (loginDialogBuilder != null) {
                // Clears the entered verification code, so the user enters it again after the
                // captcha.
                loginDialogBuilder.clearIdentifyCode();
            }
            captchaDialog.show();
        } else if ("96".equals(code)) {
            // "96": 用户确认后重新登录
            DialogHelper.createDialog(this, message, "", new DialogHelper.TextCallback() {
                @Override
                public void onLeftClick(String cancelText) {
                }

                @Override
                public void onRightClick(String confirmText) {
                    loginType = "1";
                    retryLogin();
                }
            }).show();
        } else if (!TextUtils.isEmpty(message)) {
            ToastUtil.show(message);
        }
    }

    private void retryLogin() {
        String phone = phoneNumber;
        String code = password;
        // A visible captcha container means a captcha is in progress, so the retry waits until it
        // has passed; otherwise the request goes out at once with the current captchaToken.
        if (captchaContainer != null && captchaContainer.getVisibility() == View.VISIBLE) {
            if (captchaPassed) {
                // This branch sends the request without showing the loading dialog.
                loginModel.verifySmsCode(phone, code, captchaToken, loginType);
            } else {
                ToastUtil.show(R.string.an);
            }
        } else {
            loginModel.verifySmsCode(phone, code,captchaToken ,loginType);
            showLoadingDialog();
        }
    }

    private ProgressDialog loadingDialog;
    private SmsLogin loginModel;
    private String phoneNumber;
    private String password;
    private LoginDialog.Builder loginDialogBuilder;

    public void showLoadingDialog() {
        // Both dialog helpers do nothing once the activity is finishing or destroyed.
        if (isActivityInvalid()) return;
        if (loadingDialog == null) {
            loadingDialog = DialogFactory.createToast(this);
        }
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (isActivityInvalid()) return;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private boolean isActivityInvalid() {
        // isDestroyed exists only from API 17, so older devices check just isFinishing; && binds
        // tighter than ||.
        return isFinishing() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed();
    }


    /**
     * Shared by all three LoginPresenter flows: success completes the login, while failure only
     * removes the spinner.
     */
    JsCallback jsCallback =  new JsCallback() {
        @Override
        public void success(Object o) {
            dismissLoadingDialog();
            onLoginComplete();
        }

        @Override
        public void fail(String reason) {
            dismissLoadingDialog();
        }
    };
    private void loginByWechat() {
        LoginPresenter.getInstance(this, true, jsCallback)
                .login();
    }

    private void loginByQq() {
        LoginPresenter.getInstance(this, true, jsCallback)
                .loginQq();
    }

    /**
     * Runs after either success route. It posts event 32, tells IndulgeManager the app is in the
     * foreground, records the time and opens the app page.
     */
    private void onLoginComplete() {
        AppEvent event = new AppEvent();
        event.setCode(32);
        EventBus.getInstance().postEvent(event);
        // 用户登入通知防沉迷接口
        IndulgeManager.getInstance().setAppForeground(true);
        dismissLoadingDialog();

        // Stored as milliseconds since the epoch.
        SpUtils.put("loginAtFinishTime", System.currentTimeMillis());
        // From Lollipop onward the app page opens before this screen finishes; on older versions
        // the order is reversed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            H5Navigator.openApp(this,"login");
            finish();
        } else {
            finish();
            H5Navigator.openApp(this,"login");
        }
    }

    @Override
    public void finish() {
        // When nobody is logged in and AppActivity is on the activity stack, that activity is
        // finished and the process ends here, so super.finish runs only when the condition is
        // false.
        if (!AccountManager.getInstance(this).isLoggedIn() && ActivityStack.containsClass(AppActivity.class.getCanonicalName())) {
            if (AppActivity.mThis != null) {
                AppActivity.mThis.finish();
            }
            Process.killProcess(Process.myPid());
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        ButterKnife.unbind(this);
        EventBus.getInstance().deleteObserver(this);
        // Same check as in finish; the cleanup above runs first because the process may end here.
        if (!AccountManager.getInstance(this).isLoggedIn() && ActivityStack.containsClass(AppActivity.class.getCanonicalName())) {
            Process.killProcess(Process.myPid());
        }
    }
}
