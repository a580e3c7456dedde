/*
 * Tests IndulgeGate.checkIndulge for a visitor logged in on LoginSteps.host's page. A malformed ID
 * card shows a toast and sends nothing, while a valid adult ID calls onAllowed after one bind
 * request, and a second check passes without another. A minor ID shows a dialog whose right button
 * finishes the page and starts LoginActivity. The iv_tips icon in the real-name dialog opens a
 * separate age-notice dialog.
 */
package com.rallero.business.indulge;

import static com.rallero.bss.login.LoginSteps.ADULT_ID;
import static com.rallero.bss.login.LoginSteps.MINOR_ID;
import static com.rallero.bss.login.LoginSteps.click;
import static com.rallero.bss.login.LoginSteps.last;
import static com.rallero.bss.login.LoginSteps.showsText;
import static com.rallero.bss.login.LoginSteps.type;
import static com.rallero.bss.login.LoginSteps.verifyIdentity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.dorvevex.rallero.R;
import com.rallero.bss.login.LoginSteps;
import com.rallero.bss.login.view.activity.LoginActivity;
import com.rallero.bss.welcome.IndulgeGate;
import com.rallero.test.Screens;
import com.rallero.test.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.rallero.test.AppTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The real-name gate. */
@RunWith(AppTestRunner.class)
public class AccountsIndulgeTest {
    private static final String BIND = "/anti_indulgence/bind_identity";
    /**
     * A one-element array lets the anonymous callback set a value the test reads; it is reset to
     * false before the second check.
     */
    private final boolean[] allowed = new boolean[1];
    private final IndulgeGate.IndulgeCallback gate = new IndulgeGate.IndulgeCallback() {
        @Override
        public void onAllowed() {
            allowed[0] = true;
        }

        @Override
        public void onDenied() {
        }
    };
    private Activity page;

    @Before
    public void setUp() {
        LoginSteps.freshStart();
        LoginSteps.visitorLogin();
        page = LoginSteps.host();
    }

    @Test
    public void anAdultPassesTheRealNameCheckOnce() {
        IndulgeGate.checkIndulge(page, gate);
        Wait.until(() -> Screens.dialog() != null);
        Dialog dialog = Screens.dialog();
        type(dialog, R.id.edit_name, "张三");
        // This number is rejected before sending: the toast appears and last(BIND) stays null, so
        // no bind request went out.
        type(dialog, R.id.edit_identifyCode, "110101199003074515");
        click(dialog.findViewById(R.id.btn_confirm));
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        assertNull(last(BIND));

        verifyIdentity(ADULT_ID);
        Wait.until(() -> allowed[0]);
        assertEquals(ADULT_ID, last(BIND).params.get("IDcard"));

        allowed[0] = false;
        IndulgeGate.checkIndulge(page, gate);
        Wait.until(() -> allowed[0]);
        // Exactly one bind request overall, so the second check passed without asking the server
        // again.
        assertEquals(1, LoginSteps.requests(BIND).size());
    }

    @Test
    public void aMinorIsSentBackToTheLoginScreen() {
        IndulgeGate.checkIndulge(page, gate);
        verifyIdentity(MINOR_ID);
        Wait.until(() -> showsText(Screens.dialog(), "很抱歉！由于您为未成年人，暂时将无法登陆游戏"));
        click(Screens.dialog().findViewById(R.id.text_right));
        assertTrue(page.isFinishing());
        // Finishing the page and starting LoginActivity both come from the single text_right
        // click.
        assertEquals(LoginActivity.class.getName(), LoginSteps.nextScreen().getComponent().getClassName());
        assertFalse(allowed[0]);
    }

    @Test
    public void theAgeNoticeOpensFromTheRealNameDialog() {
        IndulgeGate.checkIndulge(page, gate);
        Wait.until(() -> Screens.dialog() != null);
        Dialog identity = Screens.dialog();
        click(identity.findViewById(R.id.iv_tips));
        // Comparing against identity proves the notice is a new dialog and not text inside the
        // real-name one.
        assertTrue(Screens.dialog() != identity && showsText(Screens.dialog(), "适龄提示"));
    }
}
