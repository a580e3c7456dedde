/*
 * Walks the account deletion screen after an SMS login: R.id.dg before consent only toasts, after
 * R.id.i0 it hides R.id.gd, R.id.r3 opens the agreement page and R.id.dd deletes. The test then
 * checks the toast, that AccountManager holds no account and that the last request carried the
 * former accid.
 */
package com.rallero.bss.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dorvevex.rallero.R;
import com.rallero.bss.login.LoginSteps;
import com.rallero.bss.content.activity.UserCenter;
import com.rallero.business.ApiUrls;
import com.rallero.business.app.account.manager.AccountManager;
import com.rallero.test.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.rallero.test.AppTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

@RunWith(AppTestRunner.class)
public class LogoutActTest {
    @Before
    public void setUp() {
        LoginSteps.freshStart();
        LoginSteps.smsLogin("13800000003");
    }

    /** Taps a view; the butterknife listeners take one tap per main-looper turn. */
    static void tap(android.app.Activity screen, int id) {
        screen.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void deletingNeedsConsentThenClearsTheAccount() throws Exception {
        LogoutAct screen = (LogoutAct) UserCenter.openRow("注销账号");
        // Read before deleting, since the account is gone afterwards.
        String accid = AccountManager.getInstance(screen).getAccountId();
        tap(screen, R.id.dg);
        assertEquals("请先同意协议", ShadowToast.getTextOfLatestToast());
        // Without consent nothing else changes: R.id.nb stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.nb).getVisibility());

        tap(screen, R.id.i0);
        tap(screen, R.id.dg);
        assertEquals(View.GONE, screen.findViewById(R.id.gd).getVisibility());
        tap(screen, R.id.r3);
        String agreement = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity().getStringExtra("url");
        assertEquals(ApiUrls.PUBLIC_HOST, agreement);
        // SettingAboutActTest.pageText fetches the page at that URL, which must be the deletion
        // agreement.
        assertTrue(SettingAboutActTest.pageText(agreement).contains("<h1>注销协议</h1>"));
        tap(screen, R.id.dd);
        Wait.until(screen::isFinishing);
        // The success toast appears on the main looper after the screen finishes.
        ShadowLooper.idleMainLooper();
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        assertFalse(AccountManager.getInstance(screen).hasAccount());
        assertEquals(accid, StandInServer.requests().get(StandInServer.requests().size() - 1).params.get("accid"));
    }
}
