/*
 * Sends a WeChat authorization request through the WeChat SDK and keeps the caller's callback in a
 * singleton for later results. fetchUserInfo reloads the stored platform-2 token and has
 * WeChatLogin request user info, which reports to that same callback. handleError maps codes 1 and
 * 2 to callback errors. The SDK API object is taken from SdkManager once, when the singleton is
 * built.
 */
package com.rallero.bss.login.core;

import android.content.Context;

import com.rallero.bss.login.callback.LoginCallback;
import com.rallero.bss.login.model.WeChatLogin;
import com.rallero.bss.login.token.TokenStore;
import com.rallero.business.AppContext;
import com.rallero.business.app.account.bean.Oauth2AccessToken;
import com.rallero.business.util.sdk.SdkManager;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * 微信登录管理类
 *
 */
public class WechatLoginManager {
    private static WechatLoginManager instance;
    private LoginCallback callback;
    private IWXAPI api;
    private Context context;
    private Oauth2AccessToken accessToken;

    private WechatLoginManager() {
        context = AppContext.getContext();
        accessToken = TokenStore.loadToken(context, 2);
        api = SdkManager.getInstance(context).getWxApi();
    }

    public static WechatLoginManager getInstance() {
        if (instance == null) {
            synchronized (WechatLoginManager.class) {
                if (instance == null) {
                    instance = new WechatLoginManager();
                }
            }
        }
        return instance;
    }

    public void login(LoginCallback callback) {
        // Replaced on each login. fetchUserInfo and handleError report to whichever callback was
        // stored last.
        this.callback = callback;

        SendAuth.Req req = new SendAuth.Req();
        // Requests the user-info scope. The state is a fixed value sent along with the request.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_walk";
        api.sendReq(req);
    }

    /**
     * 获取微信用户信息
     *
     */
    public void fetchUserInfo() {
        // Reloaded on each call instead of reusing the value read in the constructor.
        accessToken = TokenStore.loadToken(context, 2);
        WeChatLogin lm = new WeChatLogin();
        lm.requestUserInfo(accessToken, callback);
    }

    /**
     * 处理登录错误
     *
     * @param code 错误码
     */
    public void handleError(int code) {
        // Same mapping as the QQ manager: 1 gives -3 and 2 gives -2, both for platform 2 with an
        // empty message. Other codes are ignored.
        switch (code) {
            case 1:
                if (callback != null) {
                    callback.onError(2, -3, "");
                }
                break;
            case 2:
                if (callback != null) {
                    callback.onError(2, -2, "");
                }
                break;
        }
    }
}
