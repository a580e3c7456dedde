/*
 * Covers a start with a stored account whose token the server refuses. storeAccount leaves consent
 * given and a phone account marked for auto login, so launch shows no dialog. The welcome flow
 * tries a token login, then starts LoginActivity and leaves the account logged out.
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

public class LaterStartTest extends AppStart {
    @Test
    public void aLaterStartReLogsInWithTheStoredTokenAndARefusalOpensTheLoginScreen() {
        // The account is stored offline but marked for auto login, and the server refuses this
        // token, which sends the flow to the login screen.
        storeAccount("a-token-the-server-never-issued", false);
        launch();
        // No privacy dialog appears, since storeAccount already recorded consent.
        assertNull(Screens.dialog());
        Intent next = untilGameOrLogin();

        // The token login was attempted before the fall back to LoginActivity.
        assertTrue(requested("/login/main_login/loginwithtoken"));
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(AccountManager.getInstance(app).isLoggedIn());
    }
}
