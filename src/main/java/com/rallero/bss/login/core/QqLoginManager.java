/*
 * Starts QQLoginActivity and keeps the caller's callback in a singleton, so results delivered
 * later through handleError or handleSuccess reach that callback. The saved token for platform 3
 * is loaded once, when the singleton is built.
 */
package com.rallero.bss.login.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.rallero.bss.login.callback.LoginCallback;
import com.rallero.bss.login.token.TokenStore;
import com.rallero.bss.login.view.activity.QQLoginActivity;
import com.rallero.business.AppContext;
import com.rallero.business.app.account.bean.LoginInfo;
import com.rallero.business.app.account.bean.Oauth2AccessToken;

/**
 * QQ登录管理类
 *
 */
public class QqLoginManager {
    private static QqLoginManager instance;
    private LoginCallback callback;
    private Context context;
    private Oauth2AccessToken accessToken;

    private QqLoginManager() {
        context = AppContext.getContext();
        // 读取已保存的 QQ 登录 Token
        accessToken = TokenStore.loadToken(context, 3);
    }

    public static QqLoginManager getInstance() {
        if (instance == null) {
            synchronized (QqLoginManager.class) {
                if (instance == null) {
                    instance = new QqLoginManager();
                }
            }
        }
        return instance;
    }

    /**
     * 打开QQ授权页授权登录
     *
     */
    public void login(Activity activity, LoginCallback callback) {
        // Replaced on each login, so only the latest caller receives results.
        this.callback = callback;
        Intent intent = new Intent(activity, QQLoginActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 处理登录错误
     *
     * @param code 错误码
     */
    public void handleError(int code) {
        // Error codes 1 and 2 become -3 and -2 for platform 3 with an empty message. Any other
        // code is ignored, and no callback fires.
        switch (code) {
            case 1:
                if (callback != null) {
                    callback.onError(3, -3, "");
                }
                break;
            case 2:
                if (callback != null) {
                    callback.onError(3, -2, "");
                }
                break;
        }
    }

    /**
     * 处理登录成功
     *
     * @param loginInfo 用户信息
     */
    public void handleSuccess(LoginInfo loginInfo) {
        // Nothing is reported if no login has set a callback yet.
        if (callback != null) {
            callback.onSuccess(loginInfo);
        }
    }
}
