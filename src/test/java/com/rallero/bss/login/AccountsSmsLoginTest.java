/*
 * Tests the login screen and the SMS flows against StandInServer, starting each test from
 * LoginSteps.freshStart. The static helpers open the login screen and the SMS dialog, send a code,
 * and submit the code the server last issued for a phone. Assertions then read the stored account,
 * the last request to a path, toasts and dialogs. The cases cover consent and agreement links,
 * plain SMS login, a wrong code followed by a captcha, deregistered and cooling-off accounts, and
 * a phone either bound to a visitor account or switched to its own account.
 */
package com.rallero.bss.login;

import static com.rallero.bss.login.LoginSteps.account;
import static com.rallero.bss.login.LoginSteps.app;
import static com.rallero.bss.login.LoginSteps.click;
import static com.rallero.bss.login.LoginSteps.destroyAccount;
import static com.rallero.bss.login.LoginSteps.find;
import static com.rallero.bss.login.LoginSteps.last;
import static com.rallero.bss.login.LoginSteps.nextScreen;
import static com.rallero.bss.login.LoginSteps.openLogin;
import static com.rallero.bss.login.LoginSteps.openSmsDialog;
import static com.rallero.bss.login.LoginSteps.sendCode;
import static com.rallero.bss.login.LoginSteps.showsText;
import static com.rallero.bss.login.LoginSteps.smsLogin;
import static com.rallero.bss.login.LoginSteps.submitCode;
import static com.rallero.bss.login.LoginSteps.visitorLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.dorvevex.rallero.HuaWeiHelper;
import com.dorvevex.rallero.R;
import com.fenvenex.shadow.branch.AdTestEnv;
import com.ishumei.sdk.captcha.SmCaptchaWebView;
import com.rallero.bss.content.activity.AppActivity;
import com.rallero.bss.login.view.activity.LoginActivity;
import com.rallero.business.ApiUrls;
import com.rallero.test.Screens;
import com.rallero.test.Wait;
import com.xyz.sdk.e.biz.params.ICommonParams;
import com.xyz.sdk.e.components.CM;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.rallero.test.AppTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** The login screen, SMS login and phone binding, and the SMS side of deregistered accounts. */
@RunWith(AppTestRunner.class)
public class AccountsSmsLoginTest {
    private static final String PHONE = "13800138000";
    /**
     * The SMS login path. Its last request's parameters show whether a captcha id or a re-register
     * confirmation was sent.
     */
    private static final String LOGIN = "/login/main_login/loginwithmessage";

    @Before
    public void setUp() {
        LoginSteps.freshStart();
    }

    @Test
    public void signingInNeedsConsentAndTheLinksOpenTheAgreements() {
        LoginActivity login = openLogin();
        // Without consent, the tap only shows a toast and no screen starts.
        click(login.findViewById(R.id.ii));
        assertEquals("请先同意协议", ShadowToast.getTextOfLatestToast());
        assertNull(Screens.startNext());

        click(login.findViewById(R.id.qv));
        // Each agreement link starts a screen whose url extra is the expected host.
        assertEquals(ApiUrls.STAT_HOST, nextScreen().getStringExtra("url"));
        click(login.findViewById(R.id.r3));
        assertEquals(ApiUrls.GAME_HOST, nextScreen().getStringExtra("url"));

        // goToLogin called from a host page starts LoginActivity and finishes that page.
        Activity page = LoginSteps.host();
        HuaWeiHelper.goToLogin(page);
        assertEquals(LoginActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void smsLoginSavesTheAccountAndOpensTheGame() {
        LoginActivity login = openLogin();
        Dialog sms = openSmsDialog(login);
        sendCode(sms, PHONE);
        // With no account logged in, the code is requested with type "login". The bind test below
        // expects "bind".
        assertEquals("login", last("/login/send_sms/sendmessage").params.get("type"));

        submitCode(sms, StandInServer.lastSmsCode(PHONE));
        Wait.until(() -> account().isLoggedIn());
        Intent game = nextScreen();
        assertEquals(AppActivity.class.getName(), game.getComponent().getClassName());
        // The game screen is told it was opened from login.
        assertEquals("login", game.getStringExtra("from"));
        assertEquals(PHONE, account().getAccountName());
        // The cooling-off query carries the new token, so it runs after the login has succeeded.
        assertEquals(account().getLoginToken(), last("/cooling_off/info").params.get("lt"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void aPhoneAccountIsNotReportedToTheAdNetworksAsAVisitor() {
        smsLogin(PHONE);
        AdTestEnv.start();
        assertEquals("0", CM.use(ICommonParams.class).commonParamMap().get("istourist"));
    }

    @Test
    public void aWrongCodeShowsTheServersMessageThenTheCaptchaIsAsked() {
        Dialog sms = openSmsDialog(openLogin());
        sendCode(sms, PHONE);
        String code = StandInServer.lastSmsCode(PHONE);
        // Any code other than the issued one is wrong. Picking "111111" when "000000" was issued,
        // and "000000" otherwise, guarantees a mismatch.
        submitCode(sms, code.equals("000000") ? "111111" : "000000");
        Wait.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        // The right code after a wrong one brings up a captcha dialog instead of logging in.
        submitCode(sms, code);
        Wait.until(() -> Screens.dialog() != null && find(Screens.dialog(), SmCaptchaWebView.class) != null);
        assertFalse(account().isLoggedIn());
        click(find(Screens.dialog(), SmCaptchaWebView.class));
        // After the captcha view is tapped, the same code logs in, and the login request now
        // carries a non-empty rid.
        submitCode(sms, code);
        Wait.until(() -> account().isLoggedIn());
        assertFalse(last(LOGIN).params.get("rid").isEmpty());
    }

    @Test
    public void aLoggedOffPhoneIsRegisteredAgainAfterConfirming() {
        smsLogin(PHONE);
        String old = account().getAccountId();
        destroyAccount();

        Dialog sms = openSmsDialog(openLogin());
        sendCode(sms, PHONE);
        submitCode(sms, StandInServer.lastSmsCode(PHONE));
        Wait.until(() -> showsText(Screens.dialog(), "该账号已注销，是否重新注册？"));
        assertTrue(showsText(Screens.dialog(), "取消") && showsText(Screens.dialog(), "确定"));
        // Confirming re-registration sends re_register_confirm 1 and yields an account id
        // different from the deregistered one.
        click(Screens.dialog().findViewById(R.id.text_right));
        Wait.until(() -> account().isLoggedIn());
        assertEquals("1", last(LOGIN).params.get("re_register_confirm"));
        assertNotEquals(old, account().getAccountId());
    }

    @Test
    public void aSecondLoggedOffPhoneIsAskedAboutAgain() {
        String other = "13800138001";
        smsLogin(other);
        destroyAccount();
        // Runs the whole previous test for PHONE after deregistering the other phone, then clears
        // the stored account. The other phone must still get its own prompt, so confirming once
        // does not carry over to a second deregistered phone.
        aLoggedOffPhoneIsRegisteredAgainAfterConfirming();
        account().clearAccount();

        Dialog sms = openSmsDialog(openLogin());
        sendCode(sms, other);
        submitCode(sms, StandInServer.lastSmsCode(other));
        Wait.until(() -> showsText(Screens.dialog(), "该账号已注销，是否重新注册？"));
        assertFalse(account().isLoggedIn());
    }

    @Test
    public void anUnconfirmedAccountStateAsksToLogInAgain() {
        // Failing the next cooling-off query leaves the account state unknown. The dialog with
        // string fu is expected, and confirming it gives toast ft without logging in.
        StandInServer.failNext("/cooling_off/info", 500);
        Dialog sms = openSmsDialog(openLogin());
        sendCode(sms, PHONE);
        submitCode(sms, StandInServer.lastSmsCode(PHONE));
        Wait.until(() -> showsText(Screens.dialog(), app().getString(R.string.fu)));
        click(Screens.dialog().findViewById(R.id.text_right));
        assertEquals(app().getString(R.string.ft), ShadowToast.getTextOfLatestToast());
        assertFalse(account().isLoggedIn());
    }

    @Test
    public void aPhoneInTheCoolingOffPeriodGetsAnAnswer() {
        smsLogin(PHONE);
        String accid = account().getAccountId();
        account().clearAccount();
        // Cooling off is set for the old account id after the account is cleared, so the next
        // login with the same phone meets that state.
        StandInServer.setCoolingOff(accid);

        Dialog sms = openSmsDialog(openLogin());
        sendCode(sms, PHONE);
        submitCode(sms, StandInServer.lastSmsCode(PHONE));
        // The same toast ft as the unconfirmed-state case, and the login is refused.
        Wait.until(() -> app().getString(R.string.ft).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(account().isLoggedIn());
    }

    @Test
    public void aNewPhoneIsBoundToTheLoggedInAccount() {
        String visitor = visitorLogin();
        Dialog sms = openSmsDialog(openLogin());
        sendCode(sms, PHONE);
        // With a visitor logged in, the code is requested with type "bind".
        assertEquals("bind", last("/login/send_sms/sendmessage").params.get("type"));

        submitCode(sms, StandInServer.lastSmsCode(PHONE));
        // Login info of type 1 appearing marks the phone as bound. The account id stays the
        // visitor's.
        Wait.until(() -> account().getLoginInfo(1) != null);
        assertEquals(visitor, account().getAccountId());
        assertEquals(PHONE, last("/login/account_api/bind_mobile").params.get("mobile_num"));
        assertEquals(AppActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void aFailedBindCheckClosesTheLoadingDialog() {
        visitorLogin();
        Dialog sms = openSmsDialog(openLogin());
        // Only the existence check for the typed phone fails. The loading dialog must close while
        // the SMS dialog stays open.
        StandInServer.failNext("/login/visitor_login/loginname_usertype_is_exist", 500);
        LoginSteps.type(sms, R.id.ft, PHONE);
        click(sms.findViewById(R.id.qc));
        Wait.until(() -> Screens.dialog() == null);
        assertTrue(sms.isShowing());
    }

    @Test
    public void aPhoneOfAnotherAccountSwitchesToItAfterConfirming() {
        smsLogin(PHONE);
        String phoneAccount = account().getAccountId();
        account().clearAccount();
        visitorLogin();

        Dialog sms = openSmsDialog(openLogin());
        LoginSteps.type(sms, R.id.ft, PHONE);
        click(sms.findViewById(R.id.qc));
        // The phone already belongs to another account, so the a3 prompt appears before any code
        // is sent.
        Wait.until(() -> showsText(Screens.dialog(), app().getString(R.string.a3)));
        click(Screens.dialog().findViewById(R.id.text_right));
        // After confirming, qc turning disabled shows that a code was sent for the phone.
        Wait.until(() -> !sms.findViewById(R.id.qc).isEnabled());
        submitCode(sms, StandInServer.lastSmsCode(PHONE));
        Wait.until(() -> phoneAccount.equals(account().getAccountId()));
        // Submitting that code switches to the phone's own account, and no bind_mobile request is
        // ever made.
        assertNull(last("/login/account_api/bind_mobile"));
    }
}
