/*
 * A visitor opens the phone binding screen, asks for a bind-type SMS code, types the code
 * StandInServer issued and confirms; the test checks the toast, the mobile_num sent to bind_mobile
 * and that the account name becomes that phone.
 */
package com.rallero.bss.personalcenter;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.dorvevex.rallero.R;
import com.rallero.bss.content.activity.UserCenter;
import com.rallero.bss.login.LoginSteps;
import com.rallero.test.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.rallero.test.AppTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import server.StandInServer;

@RunWith(AppTestRunner.class)
public class MobileBindActTest {
    @Test
    public void aVisitorBindsAPhoneWithAnSmsCode() {
        LoginSteps.freshStart();
        LoginSteps.visitorLogin();
        MobileBindAct screen = (MobileBindAct) UserCenter.openRow("绑定手机号");
        ((EditText) screen.findViewById(R.id.g1)).setText("13800000008");
        // A second passes on the main looper before the send-code tap as well, so it is not
        // dropped as a repeat.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        LoginSteps.click(screen.findViewById(R.id.qd));
        // Waits for the countdown, which disables the send-code button.
        Wait.until(() -> !screen.findViewById(R.id.qd).isEnabled());
        assertEquals("bind", LoginSteps.last("/login/send_sms/sendmessage").params.get("type"));

        // Typing takes a moment: taps within 500 ms of each other are dropped as repeats.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ((EditText) screen.findViewById(R.id.g4)).setText(StandInServer.lastSmsCode("13800000008"));
        LoginSteps.click(screen.findViewById(R.id.qr));
        Wait.until(screen::isFinishing);
        LoginSteps.idle();
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13800000008", LoginSteps.last("/login/account_api/bind_mobile").params.get("mobile_num"));
        // Binding also makes the stored account's name the phone number.
        assertEquals("13800000008", LoginSteps.account().getAccountName());
    }
}
