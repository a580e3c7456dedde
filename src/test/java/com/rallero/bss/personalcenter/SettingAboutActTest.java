package com.rallero.bss.personalcenter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.dorvevex.rallero.R;
import com.rallero.bss.login.LoginSteps;
import com.rallero.bss.content.activity.UserCenter;
import com.rallero.business.ApiUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.rallero.test.AppTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class SettingAboutActTest {
    @Test
    public void theThreeAgreementsOpenTheirPages() {
        LoginSteps.freshStart();
        Activity about = UserCenter.openRow("关于我们");
        String[] rows = {"用户协议", "隐私协议", "儿童信息保护协议"};
        String[] urls = {ApiUrls.GAME_HOST, ApiUrls.STAT_HOST, ApiUrls.ASSET_HOST};
        for (int i = 0; i < rows.length; i++) {
            UserCenter.click(about.findViewById(R.id.mi), rows[i]);
            assertEquals(urls[i], shadowOf(about).getNextStartedActivity().getStringExtra("url"));
        }
    }
}
