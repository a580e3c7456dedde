/*
 * Logs in with a third-party account's identity, posting the user's profile, share attribution and
 * common parameters. The response decides the path. Code "0" saves the account through
 * handleLoginSuccess and calls onSuccess. "911" and "96" open BaseLogin's cooling-off dialog, and
 * any other code goes to onError. The dialog's confirm button calls loginAccountWithOptions again
 * with changed flags, so this class is both the entry point and the retry target.
 */
package com.rallero.bss.login.model;

import android.content.Context;
import android.text.TextUtils;

import com.dorvevex.rallero.R;
import com.rallero.bss.login.bean.LoginOptions;
import com.rallero.bss.login.bean.LoginResponseInfo;
import com.rallero.bss.login.callback.LoginCallback;
import com.rallero.business.ApiUrls;
import com.rallero.business.app.account.bean.LoginInfo;
import com.rallero.business.app.account.manager.AccountManager;
import com.rallero.business.app.params.ExtendedDeviceInfo;
import com.rallero.business.app.manager.EventBus;
import com.rallero.business.crypto.Encoder;
import com.rallero.business.network.HttpHelper;
import com.rallero.business.network.ResponseCallback;
import com.rallero.lib.common.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;

public class ThirdPartyAccountLogin extends BaseLogin {
    private Context context;

    public ThirdPartyAccountLogin(Context context) {
        this.context = context;
    }

    /**
     * A first attempt sends both flags as "0".
     */
    public void loginAccount(final LoginInfo loginInfo, final LoginCallback callback) {
        loginAccountWithOptions(loginInfo, callback, false, false);
    }

    /**
     * loginInfo must be non-null. Its platform value is reused as the login mode when saving and
     * in every onError call.
     */
    public void loginAccountWithOptions(final LoginInfo loginInfo, final LoginCallback callback, boolean delDestroyStatus, boolean reRegisterConfirm) {
        Map<String, String> params = new HashMap<>();
        params.put("unionid", loginInfo.getUnionid());
        params.put("openid", loginInfo.getOpenId());
        params.put("usertype", String.valueOf(loginInfo.getPlatform()));
        params.put("sex", String.valueOf(loginInfo.getSex()));
        params.put("figureurl", loginInfo.getFigureurl());
        params.put("nickname", loginInfo.getNickname());
        params.put("from_visitor", ExtendedDeviceInfo.getFromVisitor());
        params.put("invitecode", ExtendedDeviceInfo.getShareInviteCode());
        params.put("from", ExtendedDeviceInfo.getShareFrom());
        params.put("del_destory_status", delDestroyStatus ? "1" : "0");  // 是否删除注销状态数据
        params.put("re_register_confirm", reRegisterConfirm ? "1" : "0");  // 是否确认重新注册账号，是为1
        params.putAll(buildCommonParams());
        HttpHelper.postParams(ApiUrls.LOGIN_OTHER_ACCOUNT_URL, params, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                // An empty body and a network failure give the same platform-dependent message:
                // platform 3 uses one string resource, every other platform another.
                if (TextUtils.isEmpty(response)) {
                    if(null != callback){
                        callback.onError(loginInfo.getPlatform(), -1, context.getString(loginInfo.getPlatform() == 3 ? R.string.ek : R.string.gs));
                    }
                    return;
                }
                response = Encoder.encodeString(response);

                final LoginResponseInfo loginResponseInfo = JsonUtils.fromJson(response, LoginResponseInfo.class);

                // This token comparison runs before the code is checked. Event 38 is posted
                // whenever the returned token is non-empty and differs from the stored one, even
                // for a code other than "0".
                String currentLT = AccountManager.getInstance(context).getLoginToken();
                if (loginResponseInfo != null && loginResponseInfo.getData() != null &&
                        !TextUtils.isEmpty(loginResponseInfo.getData().getLogin_token()) && !loginResponseInfo.getData().getLogin_token().equals(currentLT)) {
                    EventBus.getInstance().postCode(38);
                }
                if (loginResponseInfo != null) {
                    // Example: a "96" response opens the dialog with isLoggedOff true, and
                    // confirming retries with del_destory_status "1" and re_register_confirm "1".
                    // A "911" response retries with "1" and "0". A null parse result reports
                    // nothing.
                    if ("0".equals(loginResponseInfo.getCode())) {
                        onLoginSuccess(loginResponseInfo, loginInfo.getPlatform(), callback);
                    } else if (BaseLogin.LoginState.COOLING_OFF_PERIOD.state.equals(loginResponseInfo.getCode())) {  // 注销冷静期时间内登录
                        showCoolingOffDialog(context, loginResponseInfo.getMessage(), false, loginInfo, callback);
                    } else if (BaseLogin.LoginState.LOG_OFF.state.equals(loginResponseInfo.getCode())) {
                        showCoolingOffDialog(context, loginResponseInfo.getMessage(), true, loginInfo, callback);
                    } else {
                        if (callback != null) {
                            callback.onError(loginInfo.getPlatform(), -1, loginResponseInfo.getMessage());
                        }
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                if(null != callback){
                    callback.onError(loginInfo.getPlatform(), -1, context.getString(loginInfo.getPlatform() == 3 ? R.string.ek : R.string.gs));
                }
            }
        });
    }

    /**
     * Saves before calling onSuccess, so the account is stored even when no callback is given.
     */
    private void onLoginSuccess(LoginResponseInfo loginResponseInfo, int loginMode, LoginCallback callback) {
        saveLoginResult(loginResponseInfo, loginMode);
        if (callback != null) {
            LoginResponseInfo.DataBean dataBean = loginResponseInfo.getData();
            callback.onSuccess(null);
        }
    }

    /**
     * The platform is passed as the login source with isT false, so platform 0 gives event type 18
     * and any other platform gives 2.
     */
    private void saveLoginResult(LoginResponseInfo loginResponseInfo, int loginMode) {
        if (loginResponseInfo.getData() == null) return;

        LoginOptions loginOptions = new LoginOptions.Builder().setEnabled(true).build();
        super.handleLoginSuccess(context, loginResponseInfo, loginMode, false, loginOptions);
    }

}
