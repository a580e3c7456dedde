/*
 * Drives the personal screen through a bind flow after an SMS login. The screen is opened through
 * startWithBindDialog, and its status text starts out unbound. A first click ends with no started
 * screen once five seconds of looper time pass. After installWeChat, a second click starts
 * WXEntryActivity and the status turns to bound. The last checks cover the toast, where the status
 * view sits, the usertype sent to bind_other, and the stored account name.
 */
package com.rallero.bss.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.dorvevex.rallero.R;
import com.dorvevex.rallero.wxapi.WXEntryActivity;
import com.rallero.bss.login.LoginSteps;
import com.rallero.test.Screens;
import com.rallero.test.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.rallero.test.AppTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(AppTestRunner.class)
public class PersonalActTest {
    @Test
    public void theWeChatRowBindsWeChatAndThenShowsBound() {
        LoginSteps.freshStart();
        LoginSteps.smsLogin("13800000007");
        // As JsApi.openBindAccountPageAsync opens it.
        PersonalAct.startWithBindDialog(Robolectric.buildActivity(android.app.Activity.class).setup().get(), true, false);
        PersonalAct screen = (PersonalAct) Screens.startNext();
        TextView status = screen.findViewById(R.id.rl);
        // Joining the two texts with a space lets one assertion check both the label and the
        // unbound status at once.
        assertEquals("绑定账号 去绑定", ((TextView) screen.findViewById(R.id.qp)).getText() + " " + status.getText());

        // Without WeChat on the phone nothing answers: the loading dialog closes after 5 s, the row stays unbound.
        LoginSteps.click(screen.findViewById(R.id.mp));
        assertNotNull(Screens.dialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(Screens.dialog());
        // The click also started no screen, so nothing outside the app was reached.
        assertNull(Screens.startNext());
        assertEquals("去绑定", status.getText().toString());

        LoginSteps.installWeChat();
        LoginSteps.click(screen.findViewById(R.id.mp));
        assertTrue(Screens.startNext() instanceof WXEntryActivity);
        // The status turns to bound only after the WXEntryActivity round trip, so the test waits
        // for it instead of asserting at once; the toast is read only after the next idle.
        Wait.until(() -> "已绑定".contentEquals(status.getText()));
        LoginSteps.idle();
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // the arrow is gone and the status stays at the row's right, clear of "微信"
        assertTrue(status.getLeft() > screen.findViewById(R.id.mp).getWidth() / 2);
        // The bind went out with usertype "2", and the account name still equals the number given
        // to smsLogin.
        assertEquals("2", LoginSteps.last("/login/account_api/bind_other").params.get("usertype"));
        assertEquals("13800000007", LoginSteps.account().getAccountName());
    }
}
