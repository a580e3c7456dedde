/*
 * Delivers anti-addiction messages through XMAntiAddictionManager to a logged-in visitor and
 * checks how the app reacts. The messages ("3","1") and ("3","3") each show a tips dialog whose
 * btn_sure click logs the account out. Message ("1","0") makes showDialogWithFlag open a real-name
 * dialog, whose submission sends the ID card to the bind endpoint and fires the close callback.
 * IndulgeManager's logged-in flag is set in each test and cleared in tearDown, because the
 * singleton keeps it across tests.
 */
package com.rallero.business.indulge;

import static com.rallero.bss.login.LoginSteps.ADULT_ID;
import static com.rallero.bss.login.LoginSteps.account;
import static com.rallero.bss.login.LoginSteps.click;
import static com.rallero.bss.login.LoginSteps.last;
import static com.rallero.bss.login.LoginSteps.showsText;
import static com.rallero.bss.login.LoginSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.dorvevex.rallero.R;
import com.rallero.bss.content.activity.AppActivity;
import com.rallero.bss.login.LoginSteps;
import com.rallero.test.AppTestRunner;
import com.rallero.test.Screens;
import com.rallero.test.Wait;
import com.xm.xmantiaddiction.XMAntiAddictionManager;
import com.xm.xmantiaddiction.bean.AntiAddictionMsg;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The anti-addiction messages at run time (needs AppConfig.mainPackage to be the app's package). */
@RunWith(AppTestRunner.class)
public class AccountsIndulgeRuntimeTest {
    private static final String BIND = "/anti_indulgence/bind_identity";

    @Before
    public void setUp() {
        LoginSteps.freshStart();
        LoginSteps.visitorLogin();
        LoginSteps.host();
    }

    @After
    public void tearDown() {
        // Resetting keeps a later test from starting with the singleton already logged in.
        IndulgeManager.getInstance().setLoggedIn(false);
    }

    @Test
    public void theTimeLimitMessageEndsTheSession() {
        // The flag is set before deliver so the message arrives while logged in.
        IndulgeManager.getInstance().setLoggedIn(true);
        XMAntiAddictionManager.getInstance().deliver(new AntiAddictionMsg("3", "1"));
        // Runs the posted work so the dialog exists before Screens.dialog() is read.
        LoginSteps.idle();
        Dialog tips = Screens.dialog();
        assertTrue(showsText(tips, "您的在线时长已超出限制无法继续游戏"));
        click(tips.findViewById(R.id.btn_sure));
        assertFalse(account().isLoggedIn());
    }

    @Test
    public void theCurfewMessageShowsOnTheGameScreen() {
        // This test builds AppActivity first so the dialog appears over the game screen.
        Robolectric.buildActivity(AppActivity.class).setup();
        IndulgeManager.getInstance().setLoggedIn(true);
        XMAntiAddictionManager.getInstance().deliver(new AntiAddictionMsg("3", "3"));
        LoginSteps.idle();
        Dialog tips = Screens.dialog();
        // Searches all texts in the dialog's window and matches on part of the message.
        assertTrue(Screens.texts(tips.getWindow().getDecorView()).toString().contains("您已被识别为未成年人"));
        click(tips.findViewById(R.id.btn_sure));
        assertFalse(account().isLoggedIn());
    }

    @Test
    public void payingNeedsTheRealName() {
        IndulgeManager.getInstance().setLoggedIn(true);
        XMAntiAddictionManager.getInstance().deliver(new AntiAddictionMsg("1", "0"));
        boolean[] closed = new boolean[1];
        // assertTrue shows a dialog was opened in this state; the one-element array lets the
        // lambda record the close, which a captured local could not.
        assertTrue(IndulgeManager.getInstance().showDialogWithFlag(d -> closed[0] = true, false));
        Dialog dialog = Screens.dialog();
        assertTrue(showsText(dialog, "根据国家要求，需要您提交姓名和身份证号码验证，验证通过后才能支付购买"));

        type(dialog, R.id.edit_name, "张三");
        type(dialog, R.id.edit_identifyCode, ADULT_ID);
        click(dialog.findViewById(R.id.btn_sure));
        Wait.until(() -> closed[0]);
        // The ID card goes out under the param name "IDcard".
        assertEquals(ADULT_ID, last(BIND).params.get("IDcard"));
    }
}
