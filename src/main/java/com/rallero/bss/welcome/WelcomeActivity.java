/*
 * Startup screen. It quits at once if AppActivity is already on the activity stack; otherwise it
 * runs the privacy flow, whose first callback calls ServiceStopper.stop and whose second continues
 * with proceedAfterPermissions. Depending on login state, it shows the splash ad through
 * SplashPresenter either directly or after the indulge check, which can be triggered by EventBus
 * events. When the ad finishes, launchNext opens the H5 app entry or the login flow. Lifecycle
 * calls are forwarded to the splash presenter and to WelcomeManager.
 */
package com.rallero.bss.welcome;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvevex.rallero.HuaWeiHelper;
import com.rallero.bss.content.activity.AppActivity;
import com.rallero.bss.login.helper.LoginHelper;
import com.rallero.bss.login.view.activity.LoginActivity;
import com.rallero.bss.main.startup.PrivacyFlow;
import com.rallero.bss.nativeh5.util.H5Navigator;
import com.rallero.bss.welcome.helper.PlayerInitializer;
import com.rallero.bss.welcome.helper.ServiceStopper;
import com.rallero.business.AppContext;
import com.rallero.business.app.account.manager.AccountManager;
import com.rallero.business.app.base.BaseActivity;
import com.rallero.business.app.event.AppEvent;
import com.rallero.business.app.manager.ActivityStack;
import com.rallero.business.app.manager.EventBus;
import com.rallero.business.app.params.ExtendedDeviceInfo;
import com.rallero.lib.common.utils.MainHandler;
import com.fenvenex.shadow.branch.splash.SplashPresenter;
import com.xm.xmcommon.XMCommonManager;
import com.xm.xmlog.XMLogManager;

import java.util.Observable;
import java.util.Observer;

/**
 * 开屏界面：后台拉起广告信息并展示广告，同时预初始化部分组件
 */
public class WelcomeActivity extends BaseActivity implements SplashPresenter.SplashListener, Observer {

    /**
     * Shared WelcomeManager instance, fetched after the privacy flow starts; it stays null only
     * when onCreate returns early.
     */
    private WelcomeManager presenter;
    /**
     * Becomes true at the first onResume and never resets, so startSplashAd knows whether it must
     * call splashController.onResume itself.
     */
    private boolean resumed = false;
    /**
     * This guards the launch so it runs at most once, even if onSplashFinished() is called again.
     */
    private boolean startPending = true;
    /**
     * Null until startSplashAd runs, so the lifecycle forwards below skip it until then.
     */
    private SplashPresenter splashController;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finish alone does not end onCreate, so the early return keeps the rest of the setup from
        // running when AppActivity already exists.
        if (ActivityStack.containsClass(AppActivity.class.getCanonicalName())) {
            finish();
            ActivityStack.remove(this);
            return;
        }
        startPending = true;

        PrivacyFlow.showPrivacyPolicy(this, new PrivacyFlow.PrivacyCallback() {
            @Override
            public void onComplete() {
                ServiceStopper.stop(WelcomeActivity.this);
            }
        }, new PrivacyFlow.PrivacyCallback() {
            @Override
            public void onComplete() {
                proceedAfterPermissions();
            }
        });
        presenter = WelcomeManager.getInstance();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * 同意隐私协议并完成权限初始化后，继续后续启动流程。
     */
    private void proceedAfterPermissions() {
        // Three paths. If logged in, it goes to the indulge check and then the splash ad. If the
        // account flag is set but the user is not logged in, it observes EventBus and syncs the
        // account, then waits for an event. Otherwise it observes EventBus and shows the splash ad
        // only if login is not required.
        if (ExtendedDeviceInfo.isAccountLoggedIn()) {
            if (AccountManager.getInstance(this).isLoggedIn()) {
                showAgreementDialog();
                return;
            }
            EventBus.getInstance().addObserver(this);
            LoginHelper.syncAccount(this, null);
        } else {
            EventBus.getInstance().addObserver(this);
            if (!LoginHelper.isLoginRequired()) {
                //启动开屏广告
                startSplashAd();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request codes 1000 and 1002, only the first entry for the matching permission is
        // checked, and startup continues whether or not it was granted; other codes are ignored.
        if (requestCode == 1000) {
            //权限回调
            if(permissions.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    if (Manifest.permission.READ_PHONE_STATE.equals(permissions[i])) {
                        if(grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            //权限授权成功 上报手机权限
                            try {
                                // Errors while reporting the grant are swallowed so they cannot
                                // stop the startup flow.
                                XMLogManager.getInstance().onReadPhoneStatePermissionGranted();
                            } catch ( Exception e ){
                            }
                        }
                        break;
                    }
                }
            }
            proceedAfterPermissions();
        } else if (requestCode == 1002){
            //权限回调
            if(permissions.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permissions[i])) {
                        if(grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            //获取地理位置
                            XMCommonManager.getInstance().startLoadLocation(AppContext.getContext());
                        }
                        break;
                    }
                }
            }
            proceedAfterPermissions();
        }
    }

    @Override
    public void update(Observable o, Object arg) {

        // Event types 3 and 18 both lead to the indulge check and then the splash ad; types 6 and
        // 37 close this screen and open login; other types are ignored.
        if (arg != null && arg instanceof AppEvent) {
            AppEvent appEvent = (AppEvent) arg;
            if (appEvent.getType() == 3) {
                showAgreementDialog();
            } else if (appEvent.getType() == 18) {
                showAgreementDialog();
            } else if (appEvent.getType() == 6 || appEvent.getType() == 37) {
                finish();
                LoginActivity.start(this);
            }
        }

    }

    @Override
    public void onSplashShown() {
        if (presenter != null) {
            presenter.onActivityPaused(this);
        }
    }

    @Override
    public void onSplashSkipped() {
    }

    @Override
    public void onSplashFinished() {
        // Only the first finish callback posts launchNext; later calls return here.
        if (!startPending) {
            return;
        }
        startPending = false;
        // Posting to the main handler runs launchNext on the main thread after the current
        // callback returns.
        MainHandler.getInstance().post(() -> launchNext());
    }

    @Override
    public void onSplashDismissed() {
    }

    /**
     * Stops observing EventBus before leaving so that late events cannot open login or start a
     * second splash. On Lollipop and later the app entry is opened before finish; below that,
     * finish comes first. leaving is set in both branches.
     */
    private void launchNext() {

        PlayerInitializer.init(getApplicationContext());
        EventBus.getInstance().deleteObserver(this);
        if (AccountManager.getInstance(this).canEnterApp()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                leaving = true;
                H5Navigator.openApp(this, "");
                leaving = true;
                finish();
            } else {
                leaving = true;
                finish();
                leaving = true;
                H5Navigator.openApp(this, "");
            }
        } else {

            // Users who cannot enter the app are handed to the helper's login flow and this screen
            // stays open.
            HuaWeiHelper.goToLogin(this);

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!resumed) {
            resumed = true;
        }
        if (splashController != null) {
            splashController.onResume();
        }
        if (presenter != null) {
            presenter.onActivityStarted(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (splashController != null) {
            splashController.onPause();
        }
        if (presenter != null) {
            presenter.onActivityResumed(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().deleteObserver(this);
        // Drops the window background drawable once the activity is destroyed.
        getWindow().setBackgroundDrawable(null);
        if (splashController != null) {
            // Cancels the splash presenter's timeout when the activity goes away.
            splashController.cancelTimeout();
        }
        if (presenter != null) {
            presenter.onActivityPaused(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is passed to the helper together with its request code and data.
        HuaWeiHelper.onContextResult(this, requestCode, data);
    }

    // 创建并展示开屏广告
    private void startSplashAd() {
        // The splash view becomes the whole content; no content view is set earlier in this class.
        splashController = new SplashPresenter(this, this, 0);
        setContentView(splashController.createView());
        splashController.show();
        // If onResume ran before the presenter existed, that call was missed, so it is forwarded
        // here.
        if (resumed) {
            splashController.onResume();
        }
    }

    private void showAgreementDialog() {
        // onDenied does nothing, so no splash ad is shown and the screen stays as it is.
        IndulgeGate.checkIndulge(this, new IndulgeGate.IndulgeCallback() {
            @Override
            public void onAllowed() {
                startSplashAd();
            }

            @Override
            public void onDenied() {
            }
        });
    }
}
