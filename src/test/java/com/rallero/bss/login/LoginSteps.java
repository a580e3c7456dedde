package com.rallero.bss.login;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dorvevex.rallero.R;
import com.rallero.bss.login.core.LoginDispatcher;
import com.rallero.bss.login.core.LoginPresenter;
import com.rallero.bss.login.core.QqLoginManager;
import com.rallero.bss.login.core.WechatLoginManager;
import com.rallero.bss.login.helper.LoginHelper;
import com.rallero.bss.login.view.activity.LoginActivity;
import com.rallero.business.ApiUrls;
import com.rallero.business.app.account.manager.AccountManager;
import com.rallero.business.common.storage.prefs.SpUtils;
import com.rallero.business.indulge.IndulgeManager;
import com.rallero.business.network.HttpHelper;
import com.rallero.business.network.ResponseCallback;
import com.rallero.business.util.sdk.SdkManager;
import com.rallero.business.util.tencent.TencentHelper;
import com.rallero.test.Screens;
import com.rallero.test.Wait;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.StandInServer;

/** What a person does on the account screens, step by step. */
public final class LoginSteps {
    public static final String ADULT_ID = "110101199003074514";
    public static final String MINOR_ID = "11010120150101002X";

    private LoginSteps() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A fresh install: server and account cleared, the app's own base init done. */
    public static void freshStart() {
        // A new process: the singletons that keep the old application's context start over.
        for (Class<?> type : new Class<?>[]{AccountManager.class, SdkManager.class, TencentHelper.class, WechatLoginManager.class,
                QqLoginManager.class, LoginPresenter.class, LoginDispatcher.class, IndulgeManager.class}) {
            ReflectionHelpers.setStaticField(type, "instance", null);
        }
        StandInServer.start();
        StandInServer.reset();
        com.rallero.common.app.AppInitializer.init(app());
        AccountManager.getInstance(app()).clearAccount();
        SpUtils.put("key_is_judged_visitor", false);
        idle();
    }

    /** WeChat installed and launchable on the device, as the WeChat login and the share dialog look for it. */
    public static void installWeChat() {
        ShadowPackageManager pm = shadowOf(app().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        pm.installPackage(info);
        ComponentName launcher = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        pm.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(launcher, filter);
    }

    public static AccountManager account() {
        return AccountManager.getInstance(app());
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(View view) {
        assertNotNull(view);
        view.performClick();
        idle();
    }

    public static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    /** The login screen as LoginActivity.start opens it. */
    public static LoginActivity openLogin() {
        LoginActivity.start(app());
        return (LoginActivity) Screens.startNext();
    }

    /** The next screen the app starts, waiting for it. */
    public static Intent nextScreen() {
        Intent[] next = new Intent[1];
        Wait.until(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Consent, then the phone button: the SMS dialog. */
    public static Dialog openSmsDialog(LoginActivity login) {
        click(login.findViewById(R.id.jp));
        click(login.findViewById(R.id.ig));
        return Screens.dialog();
    }

    /** Asks for a code and waits for the 60 s countdown on the button. */
    public static void sendCode(Dialog sms, String phone) {
        type(sms, R.id.ft, phone);
        click(sms.findViewById(R.id.qc));
        Wait.until(() -> !sms.findViewById(R.id.qc).isEnabled());
    }

    public static void submitCode(Dialog sms, String code) {
        type(sms, R.id.fr, code);
        click(sms.findViewById(R.id.dj));
    }

    /** A whole SMS login from the login screen up to the game screen. */
    public static void smsLogin(String phone) {
        Dialog sms = openSmsDialog(openLogin());
        sendCode(sms, phone);
        submitCode(sms, StandInServer.lastSmsCode(phone));
        Wait.until(() -> account().isLoggedIn());
        nextScreen();
    }

    /** Fills the real-name dialog on screen and confirms. */
    public static void verifyIdentity(String id) {
        Wait.until(() -> Screens.dialog() != null && Screens.dialog().findViewById(R.id.edit_name) != null);
        Dialog dialog = Screens.dialog();
        type(dialog, R.id.edit_name, "张三");
        type(dialog, R.id.edit_identifyCode, id);
        click(dialog.findViewById(R.id.btn_confirm));
    }

    /** The view of that type in the dialog's window, or null. */
    public static <T extends View> T find(Dialog dialog, Class<T> type) {
        return find(dialog.getWindow().getDecorView(), type);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The requests the server got on that path, in order. */
    public static List<StandInServer.Recorded> requests(String path) {
        List<StandInServer.Recorded> out = new java.util.ArrayList<>();
        for (StandInServer.Recorded r : StandInServer.requests()) {
            if (r.path.equals(path)) {
                out.add(r);
            }
        }
        return out;
    }

    public static StandInServer.Recorded last(String path) {
        List<StandInServer.Recorded> all = requests(path);
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    public static boolean showsText(Dialog dialog, String text) {
        return dialog != null && Screens.texts(dialog.getWindow().getDecorView()).contains(text);
    }

    /** A visitor login as the start screen runs it; the visitor's account id. */
    public static String visitorLogin() {
        assertTrue(LoginHelper.isLoginRequired());
        Wait.until(() -> account().isVisitor());
        return account().getAccountId();
    }

    /** What the delete-account page sends, then the app forgets the account. */
    public static void destroyAccount() {
        Map<String, String> params = new HashMap<>();
        params.put("accid", account().getAccountId());
        boolean[] done = new boolean[1];
        HttpHelper.postParams(ApiUrls.DESTROY_ACCOUNT_URL, params, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                done[0] = true;
            }

            @Override
            public void onFailure(String msg) {
                done[0] = true;
            }
        });
        Wait.until(() -> done[0]);
        account().clearAccount();
    }

    /** Runs the step and returns the status it ends the process with, or null if it does not. */
    public static Integer exitStatusOf(Runnable step) {
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException(String.valueOf(status));
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            step.run();
            return null;
        } catch (SecurityException e) {
            return Integer.valueOf(e.getMessage());
        } finally {
            System.setSecurityManager(old);
        }
    }

    public static Activity host() {
        return org.robolectric.Robolectric.buildActivity(com.rallero.business.app.base.BaseActivity.class).setup().get();
    }
}
