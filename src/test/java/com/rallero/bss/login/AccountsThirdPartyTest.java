/*
 * Tests the WeChat and QQ login paths against StandInServer. startWeChatLogin installs WeChat,
 * opens the login screen, taps two views and expects WXEntryActivity to start. verifyIdentity then
 * completes the identity check with an adult id. Assertions read the stored login info by type (2
 * for WeChat, 3 for QQ) and the last request to the other-account login path. They also check the
 * dialogs shown for deregistered and cooling-off accounts.
 */
package com.rallero.bss.login;

import static com.rallero.bss.login.LoginSteps.ADULT_ID;
import static com.rallero.bss.login.LoginSteps.account;
import static com.rallero.bss.login.LoginSteps.app;
import static com.rallero.bss.login.LoginSteps.click;
import static com.rallero.bss.login.LoginSteps.last;
import static com.rallero.bss.login.LoginSteps.nextScreen;
import static com.rallero.bss.login.LoginSteps.openLogin;
import static com.rallero.bss.login.LoginSteps.showsText;
import static com.rallero.bss.login.LoginSteps.verifyIdentity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.dorvevex.rallero.R;
import com.dorvevex.rallero.wxapi.WXEntryActivity;
import com.rallero.bss.content.activity.AppActivity;
import com.rallero.bss.login.view.activity.LoginActivity;
import com.rallero.bss.login.view.activity.QQLoginActivity;
import com.rallero.bss.welcome.IndulgeGate;
import com.rallero.business.app.account.bean.LoginInfo;
import com.rallero.test.Screens;
import com.rallero.test.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.rallero.test.AppTestRunner;

import server.StandInServer;

/** WeChat and QQ login, binding, deregistered accounts. */
@RunWith(AppTestRunner.class)
public class AccountsThirdPartyTest {
    /**
     * The other-account login path. last returns null for it when no such request was made.
     */
    private static final String OTHER = "/login/main_login/loginwithotheraccount";

    @Before
    public void setUp() {
        LoginSteps.freshStart();
    }

    /** WeChat installed, consent, then the WeChat button: WeChat answers through WXEntryActivity. */
    private static LoginActivity startWeChatLogin() {
        // WeChat has to be installed before the login screen opens.
        LoginSteps.installWeChat();
        LoginActivity login = openLogin();
        click(login.findViewById(R.id.jp));
        click(login.findViewById(R.id.ii));
        assertTrue(Screens.startNext() instanceof WXEntryActivity);
        return login;
    }

    /** A new WeChat account, verified and logged in; its account id. */
    private static String weChatSignUp() {
        startWeChatLogin();
        verifyIdentity(ADULT_ID);
        Wait.until(() -> account().isLoggedIn());
        return account().getAccountId();
    }

    @Test
    public void weChatLoginCreatesTheAccountAndOpensTheGame() {
        startWeChatLogin();
        verifyIdentity(ADULT_ID);
        assertEquals(AppActivity.class.getName(), nextScreen().getComponent().getClassName());

        LoginInfo weChat = account().getLoginInfo(2);
        assertTrue(weChat.getNickname(), weChat.getNickname().startsWith("微信用户"));
        assertEquals("2", last(OTHER).params.get("usertype"));
        // The WeChat openid sent to the server is expected to start with "o".
        assertTrue(last(OTHER).params.get("openid").startsWith("o"));
    }

    @Test
    public void weChatOnAVerifiedAccountIsBoundToIt() {
        LoginSteps.smsLogin("13900139000");
        // A one-element array lets the anonymous callback report back. onDenied leaves it false,
        // so the wait below would not end on a denial.
        boolean[] allowed = new boolean[1];
        IndulgeGate.checkIndulge(LoginSteps.host(), callback(allowed));
        verifyIdentity(ADULT_ID);
        // Passing the gate after verification makes this phone account verified before WeChat is
        // tried.
        Wait.until(() -> allowed[0]);
        String phoneAccount = account().getAccountId();

        startWeChatLogin();
        Wait.until(() -> account().getLoginInfo(2) != null);
        assertEquals(phoneAccount, account().getAccountId());
        assertEquals("2", last("/login/account_api/bind_other").params.get("usertype"));
        // A verified, logged-in account gets WeChat bound through bind_other instead of an
        // other-account login.
        assertNull(last(OTHER));
        assertEquals(AppActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void qqLoginTakesTheSameAccountPath() {
        LoginActivity login = openLogin();
        click(login.findViewById(R.id.jp));
        click(login.findViewById(R.id.ih));
        assertTrue(Screens.startNext() instanceof QQLoginActivity);
        verifyIdentity(ADULT_ID);
        assertEquals(AppActivity.class.getName(), nextScreen().getComponent().getClassName());

        assertEquals("QQ用户", account().getLoginInfo(3).getNickname().substring(0, 4));
        // QQ sends the same value as openid and as unionid.
        assertEquals(last(OTHER).params.get("openid"), last(OTHER).params.get("unionid"));
        assertEquals("3", last(OTHER).params.get("usertype"));
    }

    @Test
    public void aDeregisteredWeChatAccountIsRegisteredAgainAfterConfirming() {
        String old = weChatSignUp();
        LoginSteps.destroyAccount();

        startWeChatLogin();
        Wait.until(() -> showsText(Screens.dialog(), app().getString(R.string.fw)));
        click(Screens.dialog().findViewById(R.id.text_right));
        Wait.until(() -> account().isLoggedIn());
        assertNotEquals(old, account().getAccountId());
        // Both the re-register case and the continue case send del_destory_status 1.
        // re_register_confirm tells them apart: 1 here, 0 in the cooling-off case below.
        assertEquals("1", last(OTHER).params.get("del_destory_status"));
        assertEquals("1", last(OTHER).params.get("re_register_confirm"));
    }

    @Test
    public void anAccountInCoolingOffIsKeptAfterContinuing() {
        String kept = weChatSignUp();
        // Cooling off is set for the signed-up id before the account is cleared, so the next
        // WeChat login meets that state.
        StandInServer.setCoolingOff(kept);
        account().clearAccount();

        startWeChatLogin();
        Wait.until(() -> showsText(Screens.dialog(), app().getString(R.string.fw)));
        // The same fw dialog as for a deregistered account, but with a "继续登录" choice, and
        // confirming keeps the old account id.
        assertTrue(showsText(Screens.dialog(), "继续登录"));
        click(Screens.dialog().findViewById(R.id.text_right));
        Wait.until(() -> account().isLoggedIn());
        assertEquals(kept, account().getAccountId());
        assertEquals("1", last(OTHER).params.get("del_destory_status"));
        assertEquals("0", last(OTHER).params.get("re_register_confirm"));
    }

    @Test
    public void decliningToRegisterAgainClosesTheApp() {
        weChatSignUp();
        LoginSteps.destroyAccount();

        LoginActivity login = startWeChatLogin();
        Wait.until(() -> showsText(Screens.dialog(), "该账号已注销，是否重新注册？"));
        Dialog dialog = Screens.dialog();
        // exitStatusOf runs the decline click and returns the exit status it caught. Declining is
        // expected to exit with status 0.
        assertEquals(Integer.valueOf(0), LoginSteps.exitStatusOf(() -> click(dialog.findViewById(R.id.text_left))));
        assertTrue(login.isFinishing());
        // Declining still sends the login request, with re_register_confirm 0.
        assertEquals("0", last(OTHER).params.get("re_register_confirm"));
    }

    private static IndulgeGate.IndulgeCallback callback(boolean[] allowed) {
        return new IndulgeGate.IndulgeCallback() {
            @Override
            public void onAllowed() {
                allowed[0] = true;
            }

            @Override
            public void onDenied() {
            }
        };
    }
}
