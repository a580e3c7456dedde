/*
 * Runs phone-number logins: requesting an SMS code, verifying that code to log in, and logging in
 * or binding by mobile with an optional one-tap verification string. Each request is an
 * asynchronous post whose body goes through Encoder.encodeString before parsing. Code "0" means
 * success; any other code goes to the listener's onLoginError with the server message. The verify
 * path first checks the cooling-off state and saves through handleLoginSuccess, while
 * loginWithSmsVerify saves directly through applyLoginInfo. Every request shares the stored
 * context and listener.
 */
package com.rallero.bss.login.model;

import android.content.Context;
import android.text.TextUtils;

import com.dorvevex.rallero.R;
import com.rallero.bss.login.LoginCallbacks;
import com.rallero.bss.login.bean.LoginOptions;
import com.rallero.bss.login.bean.LoginResponseInfo;
import com.rallero.business.ApiUrls;
import com.rallero.business.AppContext;
import com.rallero.business.app.event.AppEvent;
import com.rallero.business.app.params.ExtendedDeviceInfo;
import com.rallero.business.common.util.ToastUtil;
import com.rallero.business.crypto.Encoder;
import com.rallero.business.network.HttpHelper;
import com.rallero.business.network.ResponseCallback;
import com.rallero.lib.common.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SmsLogin extends BaseLogin {
    private Context context;
    private LoginCallbacks.Listener callback;

    public SmsLogin(Context context, LoginCallbacks.Listener callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * mobileNumber and type go to the server as given. A blank body is ignored, parsing errors are
     * only printed, and a network failure only shows a toast, so in those cases the listener hears
     * nothing.
     */
    public void sendSmsCode(String mobileNumber, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile_num", mobileNumber);
        params.put("type", type);
        HttpHelper.postParams(ApiUrls.SEND_SMS_URL, params, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                try {
                    response = Encoder.encodeString(response);
                    JSONObject object = new JSONObject(response);
                    String message = object.optString("message");
                    String code = object.optString("code");
                    if ("0".equals(code)) {
                        // Success is reported through onCancel rather than a success callback,
                        // followed by a toast of the server message.
                        if (callback != null) callback.onCancel();
                        ToastUtil.show(message);
                    } else {
                        if (callback != null) callback.onLoginError(code, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
                ToastUtil.show(R.string.ad);
            }
        });
    }

    /**
     * buildCommonParams is added last, so its keys override any earlier key with the same name.
     */
    public void verifySmsCode(String mobileNumber, String verificationCode, String rid, String reRegisterConfirm) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile_num", mobileNumber);
        params.put("sms_code", verificationCode);
        params.put("rid", rid);
        params.put("from_visitor", ExtendedDeviceInfo.getFromVisitor());
        params.put("re_register_confirm", reRegisterConfirm);
        params.put("invitecode", ExtendedDeviceInfo.getShareInviteCode());
        params.put("from", ExtendedDeviceInfo.getShareFrom());
        params.putAll(buildCommonParams());
        HttpHelper.postParams(ApiUrls.LOGIN_WITH_MESSAGE_URL, params, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                if (TextUtils.isEmpty(response)) return;
                response = Encoder.encodeString(response);
                final LoginResponseInfo loginResponseInfo = JsonUtils.fromJson(response, LoginResponseInfo.class);
                // A body that does not parse into LoginResponseInfo is dropped without telling the
                // listener.
                if (loginResponseInfo != null) {
                    if ("0".equals(loginResponseInfo.getCode())) {
                        // Code "0" does not save yet; the cooling-off check must pass first.
                        handleVerifiedLogin(loginResponseInfo);
                    } else {
                        if (callback != null) callback.onLoginError(loginResponseInfo.getCode(), loginResponseInfo.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                if (callback != null) callback.onLoginError("", AppContext.getContext().getString(R.string.ad));
            }
        });
    }

    // 注销状态正常时保存登录结果，否则提示错误。
    private void handleVerifiedLogin(final LoginResponseInfo loginResponseInfo) {
        // Nothing is saved or reported when the listener is null, so this flow needs a listener to
        // save a login.
        checkCoolingOffState(context, loginResponseInfo, new CoolingOffCallback() {
            @Override
            public void onResult(CoolingOffState state, boolean success) {
                if (callback == null) {
                    return;
                }

                // Success saves the account before onLoginSucceeded runs. Every failure state,
                // cooling-off and logged-off alike, becomes one generic error with an empty code.
                if (success) {
                    saveLoginResult(loginResponseInfo, 1);
                    LoginResponseInfo.DataBean dataBean = loginResponseInfo.getData();
                    callback.onLoginSucceeded(null);
                } else {
                    callback.onLoginError("", AppContext.getContext().getString(R.string.ft));
                }
            }
        });
    }

    public void loginWithSms(String mobileNumber, String smsCode, int loginMode) {
        // Delegates with a null verification string, which leaves verify_str out of the request.
        loginWithSmsVerify(mobileNumber, smsCode, loginMode, null);
    }

    /**
     * 手机登陆，可附带自动登陆验证字段
     */
    public void loginWithSmsVerify(String mobileNumber, String smsCode, final int loginMode, String verifyStr) {
        // Sends the current account key as "lt" together with the mobile number and SMS code.
        // Unlike verifySmsCode, it adds no common parameters and runs no cooling-off check.
        Map<String, String> params = new HashMap<>();
        params.put("lt", ExtendedDeviceInfo.getAccountKey());
        params.put("mobile_num", mobileNumber);
        params.put("sms_code", smsCode);
        params.put("from_visitor", ExtendedDeviceInfo.getFromVisitor());
        params.put("invitecode", ExtendedDeviceInfo.getShareInviteCode());
        params.put("from", ExtendedDeviceInfo.getShareFrom());
        // 手机号码一键登陆验证字段
        if (!TextUtils.isEmpty(verifyStr)) params.put("verify_str", verifyStr);
        HttpHelper.postParams(ApiUrls.BIND_MOBILE_ACCOUNT_URL, params, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                if (TextUtils.isEmpty(response)) return;
                response = Encoder.encodeString(response);
                final LoginResponseInfo loginResponseInfo = JsonUtils.fromJson(response, LoginResponseInfo.class);
                if (loginResponseInfo != null) {
                    if ("0".equals(loginResponseInfo.getCode())) {
                        // The account is saved only when a listener is present. Saving calls
                        // applyLoginInfo directly with event type 12, so the crash reporter user
                        // id is not updated on this path.
                        if (callback != null) {
                            AppEvent appEvent = new AppEvent();
                            appEvent.setType(12);
                            applyLoginInfo(context, loginResponseInfo, loginMode, appEvent);
                            LoginResponseInfo.DataBean dataBean = loginResponseInfo.getData();
                            callback.onLoginSucceeded(null);
                        }
                    } else {
                        if (callback != null) callback.onLoginError(loginResponseInfo.getCode(), loginResponseInfo.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                // Unlike verifySmsCode, this passes the raw failure string to the listener.
                if (callback != null) callback.onLoginError("", error);
            }
        });
    }


    /**
     * Mode 1 with isT false reaches handleLoginSuccess, which maps source 1 to event type 2. A
     * response without data is skipped here before handleLoginSuccess is reached.
     */
    private void saveLoginResult(LoginResponseInfo loginResponseInfo, int loginMode) {
        if (loginResponseInfo.getData() == null) return;
        LoginOptions loginOptions = new LoginOptions.Builder().setEnabled(true).build();
        super.handleLoginSuccess(context, loginResponseInfo, loginMode, false, loginOptions);
    }
}
