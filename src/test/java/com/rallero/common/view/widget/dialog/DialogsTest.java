package com.rallero.common.view.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvevex.rallero.R;
import com.rallero.bss.login.LoginSteps;
import com.rallero.bss.share.ShareData;
import com.rallero.test.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.rallero.test.AppTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(AppTestRunner.class)
public class DialogsTest {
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
    public void theShareSheetNeedsWeChatThenHandsOnTheChosenCard() {
        new ShareDialog.Builder(activity).bindItems(Collections.singletonList(new ShareData()))
                .setWechatListener((d, which) -> got.add("wechat " + which)).showDialog();
        Dialog sheet = Screens.dialog();
        tap(sheet, R.id.ri);
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(activity.getPackageManager()).installPackage(weChat);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.tencent.mm");
        android.content.pm.ResolveInfo launcher = new android.content.pm.ResolveInfo();
        launcher.activityInfo = new android.content.pm.ActivityInfo();
        launcher.activityInfo.packageName = "com.tencent.mm";
        launcher.activityInfo.name = "com.tencent.mm.ui.LauncherUI";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(launch, launcher);
        tap(sheet, R.id.ri);
        assertEquals("[wechat 0]", got.toString());
        assertFalse(sheet.isShowing());
    }

    @Test
    public void theBindPhoneDialogChecksThePhoneAndTheCode() {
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
        assertEquals("[send 13800000006, submit 13800000006 123456]", got.toString());
    }
}
