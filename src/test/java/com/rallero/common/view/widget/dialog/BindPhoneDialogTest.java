/*
 * Drives LoginDialog in its bind-phone form and records each callback in got, in order. The dialog
 * checks input before calling back: a phone number that is too short gets a toast, a submit
 * without a code gets a toast, and only valid input reaches onSendCode or onSubmit. tap idles
 * after each click so the checks and toasts have run before the next assertion.
 */
package com.rallero.common.view.widget.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvevex.rallero.R;
import com.rallero.bss.login.LoginSteps;
import com.rallero.test.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.rallero.test.AppTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(AppTestRunner.class)
public class BindPhoneDialogTest {
    private final List<String> got = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        LoginSteps.freshStart();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theBindPhoneDialogChecksThePhoneAndTheCode() {
        // The true flag gives the bind-phone title and confirm label checked below.
        new LoginDialog.Builder(activity, true).setCallback(new LoginDialog.LoginCallback() {
            @Override
            public void onSubmit(String phone, String code) {
                got.add("submit " + phone + " " + code);
            }

            @Override
            public void onSendCode(String phone) {
                got.add("send " + phone);
            }
        }).build().show();
        Dialog dialog = Screens.dialog();
        assertEquals("绑定手机号 确认绑定", ((TextView) dialog.findViewById(R.id.iy)).getText() + " " + ((TextView) dialog.findViewById(R.id.dj)).getText());
        ((EditText) dialog.findViewById(R.id.ft)).setText("1380000");
        tap(dialog, R.id.qc);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.ft)).setText("13800000006");
        tap(dialog, R.id.qc);
        tap(dialog, R.id.dj);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.fr)).setText("123456");
        tap(dialog, R.id.dj);
        // Only two callbacks: the refused taps reached neither onSendCode nor onSubmit.
        assertEquals("[send 13800000006, submit 13800000006 123456]", got.toString());
    }
}
