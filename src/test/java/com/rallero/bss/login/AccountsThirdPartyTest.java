package com.rallero.bss.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dorvevex.rallero.wxapi.WXEntryActivity;
import com.rallero.bss.login.callback.LoginCallback;
import com.rallero.bss.login.core.QqLoginManager;
import com.rallero.bss.login.core.WechatLoginManager;
import com.rallero.bss.login.view.activity.QQLoginActivity;
import com.rallero.business.app.account.bean.LoginInfo;
import com.rallero.test.Screens;
import com.rallero.test.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AccountsThirdPartyTest {
    private final Object[] result = new Object[1];
    private final LoginCallback recorder = new LoginCallback() {
        @Override
        public void onSuccess(LoginInfo info) {
            result[0] = info;
        }

        @Override
        public void onError(int platform, int code, String msg) {
            result[0] = platform + ":" + code + ":" + msg;
        }
    };

    @Before
    public void setUp() {
        StandInServer.start();
        StandInServer.reset();
        com.rallero.common.app.AppInitializer.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void weChatSignInGivesTheUsersProfile() {
        WechatLoginManager.getInstance().login(recorder);
        Activity entry = Screens.startNext();
        assertTrue(entry instanceof WXEntryActivity);
        Wait.until(() -> result[0] != null);

        LoginInfo info = (LoginInfo) result[0];
        assertEquals(2, info.getPlatform());
        assertTrue(info.getNickname(), info.getNickname().startsWith("微信用户"));
        assertTrue(info.getUnionid().startsWith("u") && info.getOpenId().startsWith("o"));
        assertEquals(info.getOpenId(), StandInServer.requests().get(1).params.get("openid"));
    }

    @Test
    public void qqSignInGivesTheUsersProfile() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        QqLoginManager.getInstance().login(host, recorder);
        assertTrue(Screens.startNext() instanceof QQLoginActivity);
        Wait.until(() -> result[0] != null);

        LoginInfo info = (LoginInfo) result[0];
        assertEquals(3, info.getPlatform());
        assertEquals(info.getOpenId(), info.getUnionid());
        assertEquals(1, info.getSex());
    }
}
