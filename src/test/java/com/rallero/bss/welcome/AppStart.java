/*
 * Gives the welcome-flow tests a shared base. Before each test the server is started and emptied
 * and ClickUtil's last click time is reset. launch builds WelcomeActivity from the package's
 * launch intent, and agree accepts the privacy dialog. untilGameOrLogin runs the looper until a
 * next screen is started. storeAccount writes the prefs and saved account a previous run leaves,
 * and requested checks the recorded request paths.
 */
package com.rallero.bss.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.dorvevex.rallero.R;
import com.rallero.BaseApplicationLike;
import com.rallero.bss.content.activity.AppActivity;
import com.rallero.bss.login.LoginSteps;
import com.rallero.bss.login.view.activity.LoginActivity;
import com.rallero.bss.main.view.dialog.PrivacyPolicyDialog;
import com.rallero.bss.main.view.dialog.PrivacyPolicyTipsDialog;
import com.rallero.business.app.account.bean.AccountInfo;
import com.rallero.business.app.account.bean.LoginInfo;
import com.rallero.business.app.account.manager.AccountManager;
import com.rallero.business.common.storage.prefs.SpUtils;
import com.rallero.common.provider.GlobalProvider;
import com.rallero.lib.common.util.ClickUtil;
import com.rallero.test.AppTestRunner;
import com.rallero.test.Screens;
import com.rallero.test.Wait;
import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.HashMap;

import server.StandInServer;

/** The app's start, from the launcher to the game screen, as Android runs it: one job a class, each in a fresh process. */
@RunWith(AppTestRunner.class)
public abstract class AppStart {
    /**
     * The Robolectric application for this test; launch, untilGameOrLogin, storeAccount and the
     * subclasses' checks all work on it.
     */
    protected final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StandInServer.start();
        StandInServer.reset();
        // a new process: the click debounce starts over with the clock
        ReflectionHelpers.setStaticField(ClickUtil.class, "lastClickTime", -10000L);
    }

    protected Activity launch() {
        // The launcher intent is used rather than an empty one, so WelcomeActivity gets the same
        // intent as a start from the home screen.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
    }

    protected static void idle(long millis) {
        // Advances the main looper's clock by millis and runs what falls due; for example
        // idle(600) runs a task posted with a 500 ms delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected boolean requested(String path) {
        return StandInServer.requests().stream().anyMatch(r -> r.path.equals(path));
    }

    protected void agree() {
        Dialog privacy = Screens.dialog();
        assertTrue(privacy instanceof PrivacyPolicyDialog);
        // Waits 600 ms of looper time after the click so whatever the click posts runs before the
        // caller checks the result.
        privacy.findViewById(R.id.ju).performClick();
        idle(600);
    }

    /** Lets the app run, its clock going on, until it starts the next screen. */
    protected Intent untilGameOrLogin() {
        // The 15 s limit is wall time, not looper time: each pass advances the looper by 200 ms,
        // and the assertion fails only if real time runs out before any start.
        long end = System.currentTimeMillis() + 15000;
        Intent next;
        // getNextStartedActivity removes the intent from the application's queue, so each start is
        // returned once and a later call looks for a newer one.
        while ((next = shadowOf(app).getNextStartedActivity()) == null) {
            assertTrue("no next screen", System.currentTimeMillis() < end);
            idle(200);
        }
        return next;
    }

    /** What a previous run leaves: consent given, and a phone account with its token. */
    protected void storeAccount(String token, boolean online) {
        // Both consent flags are written before initDeferred and the saved account, matching the
        // state after an accepted first start.
        SpUtils.putBoolean("key_show_bdd_privacy_policy", false);
        SpUtils.putBoolean("key_agree_app_privacy_policy", true);
        com.rallero.bss.welcome.startup.AppInitializer.initDeferred(app);
        HashMap<Integer, LoginInfo> infos = new HashMap<>();
        LoginInfo phone = new LoginInfo();
        // The map key and the platform are both 1, the same value passed to AccountInfo below.
        phone.setPlatform(1);
        infos.put(1, phone);
        AccountInfo account = new AccountInfo(infos, true, 1);
        account.setLoginToken(token);
        account.setOnLine(online);
        account.setNeedAutoLogin(true);
        AccountManager.getInstance(app).saveAccount(account, new com.rallero.business.app.event.AppEvent());
        // A short idle lets work posted while saving the account run before the test launches.
        idle(10);
    }
}
