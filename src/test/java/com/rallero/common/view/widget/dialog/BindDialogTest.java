/*
 * Shows BindDialog for an account signed in by SMS and taps its bind button with the WX app
 * installed; the WX entry screen starts, the dialog closes, a success toast follows and the bind
 * request carries usertype 2.
 */
package com.rallero.common.view.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.dorvevex.rallero.R;
import com.dorvevex.rallero.wxapi.WXEntryActivity;
import com.rallero.bss.login.LoginSteps;
import com.rallero.test.AppTestRunner;
import com.rallero.test.Screens;
import com.rallero.test.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** BindDialog (built by no caller in the first commit) binds WeChat to the signed-in account. */
@RunWith(AppTestRunner.class)
public class BindDialogTest {
    @Test
    public void itBindsWeChatAndCloses() {
        LoginSteps.freshStart();
        LoginSteps.smsLogin("13800000010");
        new BindDialog.Builder(LoginSteps.host()).create().showDialog();
        Dialog dialog = Screens.dialog();
        assertTrue(LoginSteps.showsText(dialog, "绑定微信"));
        LoginSteps.installWeChat();
        LoginSteps.click(dialog.findViewById(R.id.d5));
        assertTrue(Screens.startNext() instanceof WXEntryActivity);
        Wait.until(() -> !dialog.isShowing());
        // Idling lets the posted toast appear before it is read.
        LoginSteps.idle();
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("2", LoginSteps.last("/login/account_api/bind_other").params.get("usertype"));
    }
}
