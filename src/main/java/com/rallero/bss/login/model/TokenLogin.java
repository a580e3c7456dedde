/*
 * Restores a session from a stored login token. The token and only_mark go to the server with the
 * common parameters. A code "0" response is saved through handleLoginSuccess with isT true, and
 * every other outcome logs the account out through AccountManager. The class uses the application
 * context, so it can run without an Activity.
 */
package com.rallero.bss.login.model;

import android.content.Context;
import android.text.TextUtils;

import com.rallero.bss.login.bean.LoginOptions;
import com.rallero.bss.login.bean.LoginResponseInfo;
import com.rallero.business.ApiUrls;
import com.rallero.business.AppContext;
import com.rallero.business.app.account.manager.AccountManager;
import com.rallero.business.common.util.ToastUtil;
import com.rallero.business.crypto.Encoder;
import com.rallero.business.network.HttpHelper;
import com.rallero.business.network.ResponseCallback;
import com.rallero.lib.common.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;

// 钥匙登录
public class TokenLogin extends BaseLogin {

    private Context context;

    public TokenLogin() {
        context = AppContext.getContext();
    }
    public void login(String token, final int loginSource, String onlyMark) {
        Map<String, String> params = new HashMap<>();
        params.put("lt", token);
        params.put("only_mark", onlyMark);
        params.putAll(buildCommonParams());
        HttpHelper.postParams(ApiUrls.LOGIN_WITH_TOKEN_URL, params, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                // An empty body, an unparseable body, any code other than "0" and a network
                // failure all end in logout; only the network failure also shows a toast.
                if (TextUtils.isEmpty(response)) {
                    AccountManager.getInstance(context).logout();
                    return;
                }
                response = Encoder.encodeString(response);
                LoginResponseInfo loginResponseInfo = JsonUtils.fromJson(response, LoginResponseInfo.class);
                if (loginResponseInfo != null) {
                    if ("0".equals(loginResponseInfo.getCode())) {
                        handleLoginResponse(loginResponseInfo, loginSource);
                    } else if ("100".equals(loginResponseInfo.getCode())) {
                        AccountManager.getInstance(context).logout();
                    } else {
                        AccountManager.getInstance(context).logout();
                    }
                } else {
                    AccountManager.getInstance(context).logout();
                }
            }

            @Override
            public void onFailure(String error) {
                ToastUtil.show("网络异常，请重新登录");
                AccountManager.getInstance(context).logout();
            }
        });
    }

    /**
     * A "0" response without data returns here without saving and without logging out. Otherwise
     * isT true maps loginSource 0 to event type 18 and any other source to 3.
     */
    private void handleLoginResponse(LoginResponseInfo loginResponseInfo, int loginMode) {
        if (loginResponseInfo.getData() == null) return;

        LoginOptions loginOptions = new LoginOptions.Builder().setEnabled(true).build();
        super.handleLoginSuccess(context, loginResponseInfo, loginMode, true, loginOptions);
    }
}
