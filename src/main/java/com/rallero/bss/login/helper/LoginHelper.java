package com.rallero.bss.login.helper;

import android.content.Context;

import com.rallero.bss.login.model.TokenLogin;
import com.rallero.bss.login.model.VisitorLogin;
import com.rallero.business.app.account.manager.AccountManager;
import com.rallero.business.app.account.bean.LoginInfo;

/**
 * 登录会话工具
 *
*/
public class LoginHelper {
    /**
     * 重新同步登录信息
     *
     * @param context
     * @param socketUrl
     */
    public static void syncAccount(Context context, String socketUrl) {
        // With no stored login info, the visitor session is cleared and nothing is re-sent.
        AccountManager am = AccountManager.getInstance(context);
        LoginInfo info = am.getLoginInfo();
        if (info == null) {
            isLoginRequired();
            return;
        }

        int type = info.getPlatform();
        // Platform 0 is skipped. Any other platform logs in again with the stored token.
        if (type != 0) {
            new TokenLogin().login(am.getLoginToken(), type, socketUrl);
        }
    }

    /**
     * 清除当前登录会话
     */
    public static boolean isLoginRequired() {
        // The method clears the visitor session and returns clearSession's result. It does not
        // check anything.
        return new VisitorLogin().clearSession();
    }

}
