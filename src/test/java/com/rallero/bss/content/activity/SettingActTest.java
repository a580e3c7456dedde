/*
 * Logs in by SMS and opens the settings screen the way the game does, then checks its visible
 * texts. It taps five rows in turn, checks the screen class each one opens, and then waits for
 * settings to finish after event code 38 is posted.
 */
package com.rallero.bss.content.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.rallero.bss.login.LoginSteps;
import com.rallero.bss.personalcenter.EditNickNameAct;
import com.rallero.bss.personalcenter.LogoutAct;
import com.rallero.bss.personalcenter.SettingAboutAct;
import com.rallero.business.app.manager.EventBus;
import com.rallero.test.Screens;
import com.rallero.test.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.rallero.test.AppTestRunner;

import server.StandInServer;

@RunWith(AppTestRunner.class)
public class SettingActTest {
    @Before
    public void setUp() {
        LoginSteps.freshStart();
        LoginSteps.smsLogin("13800000001");
    }

    @Test
    public void theRowsOpenTheAccountScreensAndTheGameClosesIt() {
        SettingAct settings = UserCenter.open();
        String shown = Screens.texts(settings.getWindow().getDecorView()).toString();
        // startsWith requires the back and title texts to come first. The bound-phone row must
        // show the number used in setUp.
        assertTrue(shown, shown.startsWith("[返回, 设置,") && shown.contains("绑定手机号, 13800000001") && shown.contains("退出登录"));
        // opened[i] is the screen expected for rows[i], so the two arrays must keep the same
        // length and order.
        Class<?>[] opened = {EditNickNameAct.class, MallAct.class, FBAct.class, SettingAboutAct.class, LogoutAct.class};
        String[] rows = {"修改昵称", "猪币商城", "反馈投诉", "关于我们", "注销账号"};
        for (int i = 0; i < rows.length; i++) {
            // Every row is tapped on the same settings instance, and the screens it opens are left
            // open.
            Activity next = UserCenter.openRow(settings, rows[i]);
            assertEquals(opened[i], next.getClass());
        }
        EventBus.getInstance().postCode(38);
        Wait.until(settings::isFinishing);
    }
}
