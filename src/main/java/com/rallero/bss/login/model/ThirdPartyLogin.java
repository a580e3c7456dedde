/*
 * Binds a third-party account to the current account, sending the stored account key as "lt" along
 * with the third party's profile and share attribution. On code "0" the response is saved through
 * applyLoginInfo with event type 16, and then onSuccess is called. Failures reach onError either
 * with the server's code and message or with -1 and a platform-dependent string.
 */
package com.rallero.bss.login.model;

import android.content.Context;
import android.text.TextUtils;

import com.dorvevex.rallero.R;
import com.rallero.bss.login.bean.LoginResponseInfo;
import com.rallero.bss.login.callback.LoginCallback;
import com.rallero.business.ApiUrls;
import com.rallero.business.app.account.bean.LoginInfo;
import com.rallero.business.app.event.AppEvent;
import com.rallero.business.app.params.ExtendedDeviceInfo;
import com.rallero.business.common.util.ToastUtil;
import com.rallero.business.crypto.Encoder;
import com.rallero.business.network.HttpHelper;
import com.rallero.business.network.ResponseCallback;
import com.rallero.lib.common.util.AppUtil;
import com.rallero.lib.common.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;

public class ThirdPartyLogin extends BaseLogin {

    private Context context;

    public ThirdPartyLogin(Context context) {
        this.context = context;
    }

    /**
     * loginInfo must be non-null. Its platform picks the fallback message: platform 3 uses one
     * resource and every other platform another.
     */
    public void loginThirdParty(final LoginInfo loginInfo, final LoginCallback callback) {

        Map<String, String> params = new HashMap<>();
        params.put("lt", ExtendedDeviceInfo.getAccountKey());
        params.put("unionid", loginInfo.getUnionid());
        params.put("openid", loginInfo.getOpenId());
        params.put("usertype", String.valueOf(loginInfo.getPlatform()));
        params.put("sex", String.valueOf(loginInfo.getSex()));
        params.put("figureurl", loginInfo.getFigureurl());
        params.put("nickname", loginInfo.getNickname());
        params.put("invitecode", ExtendedDeviceInfo.getShareInviteCode());
        params.put("from", ExtendedDeviceInfo.getShareFrom());
        HttpHelper.postParams(ApiUrls.BIND_OTHER_URL, params, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                if (TextUtils.isEmpty(response)) {
                    if(null != callback){
                        callback.onError(loginInfo.getPlatform(), -1, context.getString(loginInfo.getPlatform() == 3 ? R.string.ek : R.string.gs));
                    }
                    return;
                }
                response = Encoder.encodeString(response);

                final LoginResponseInfo loginResponseInfo = JsonUtils.fromJson(response, LoginResponseInfo.class);
                if (loginResponseInfo != null) {
                    if ("0".equals(loginResponseInfo.getCode())) {
                        // Saving happens only when a callback is given; with a null callback a
                        // successful bind is not saved.
                        if (callback != null) {
                            handleThirdPartyResult(loginResponseInfo, loginInfo.getPlatform());
                            callback.onSuccess(null);
                        }
                    } else {
                        // A code other than "0" is both shown as a toast and passed to onError,
                        // with the code parsed to an int by AppUtil.parseInt.
                        ToastUtil.show(loginResponseInfo.getMessage());
                        if (callback != null) {
                            callback.onError(loginInfo.getPlatform(), AppUtil.parseInt(loginResponseInfo.getCode()), loginResponseInfo.getMessage());
                        }
                    }
                } else {
                    // A body that cannot be parsed is treated like an empty one.
                    if(null != callback){
                        callback.onError(loginInfo.getPlatform(), -1, context.getString(loginInfo.getPlatform() == 3 ? R.string.ek : R.string.gs));
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                if(null != callback){
                    // Network failures pass the raw error text rather than the platform message.
                    callback.onError(loginInfo.getPlatform(), -1, error);
                }
            }
        });
    }

    /**
     * Calls applyLoginInfo directly, so a bind runs no cooling-off check and does not update the
     * crash reporter.
     */
    private void handleThirdPartyResult(LoginResponseInfo loginResponseInfo, int loginMode) {
        AppEvent appEvent = new AppEvent();
        appEvent.setType(16);
        applyLoginInfo(context, loginResponseInfo, loginMode, appEvent);
    }
}
