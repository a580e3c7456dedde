/*
 * Walks the real-name gate after an SMS login: from the gate's dialog the other-account button
 * opens the bind dialog, whose button starts the WX entry screen. The new account then passes
 * identity verification and the gate calls onAllowed. The test ends by checking that the
 * other-account login was sent with usertype 2 and the stored account has that type.
 */
package com.rallero.common.view.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.dorvevex.rallero.R;
import com.dorvevex.rallero.wxapi.WXEntryActivity;
import com.rallero.bss.login.LoginSteps;
import com.rallero.bss.welcome.IndulgeGate;
import com.rallero.test.AppTestRunner;
import com.rallero.test.Screens;
import com.rallero.test.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The real-name gate's "other account" choice opens BindAccountDialog, whose WeChat button switches to a WeChat account. */
@RunWith(AppTestRunner.class)
public class BindAccountDialogTest {
    /**
     * Array field so the anonymous gate callback can set it; the final wait polls it.
     */
    private final boolean[] allowed = new boolean[1];

    @Test
    public void theGateOffersAnotherAccountThroughWeChat() {
        LoginSteps.freshStart();
        LoginSteps.smsLogin("13800000009");
        IndulgeGate.checkIndulge(LoginSteps.host(), new IndulgeGate.IndulgeCallback() {
            @Override
            public void onAllowed() {
                allowed[0] = true;
            }

            @Override
            public void onDenied() {
            }
        });
        Wait.until(() -> Screens.dialog() != null);
        LoginSteps.click(Screens.dialog().findViewById(R.id.btn_login_other));
        Dialog bind = Screens.dialog();
        assertTrue(LoginSteps.showsText(bind, "账号登录"));
        // The WX app is marked installed before its button is clicked.
        LoginSteps.installWeChat();
        LoginSteps.click(bind.findViewById(R.id.j2));
        assertTrue(Screens.startNext() instanceof WXEntryActivity);
        // The WeChat account is a new one: it is verified before it may play.
        LoginSteps.verifyIdentity(LoginSteps.ADULT_ID);
        Wait.until(() -> allowed[0]);
        // last returns the newest recorded request to that path.
        assertEquals("2", LoginSteps.last("/login/main_login/loginwithotheraccount").params.get("usertype"));
        assertEquals(2, LoginSteps.account().getUserType());
    }
}
