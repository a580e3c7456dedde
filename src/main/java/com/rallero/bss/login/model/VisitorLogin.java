/*
 * Performs a one-time visitor login. clearSession posts the common parameters to the visitor login
 * URL unless the key_is_judged_visitor preference is already true, and the callback parses the
 * reply into a LoginResponseInfo. Code "0" goes through handleResponse to applyLogin, which calls
 * BaseLogin.handleLoginSuccess and then sets the flag. Any other code sets the flag and posts an
 * AppEvent with code 37. Empty replies, parse failures and network failures post the same event
 * but leave the flag unset, so a later call will try again.
 */
package com.rallero.bss.login.model;

import android.content.Context;
import android.text.TextUtils;

import com.rallero.bss.login.bean.LoginOptions;
import com.rallero.bss.login.bean.LoginResponseInfo;
import com.rallero.business.ApiUrls;
import com.rallero.business.AppContext;
import com.rallero.business.app.event.AppEvent;
import com.rallero.business.app.manager.EventBus;
import com.rallero.business.common.storage.prefs.SpUtils;
import com.rallero.business.crypto.Encoder;
import com.rallero.business.network.HttpHelper;
import com.rallero.business.network.ResponseCallback;
import com.rallero.lib.common.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;

public class VisitorLogin extends BaseLogin {

    /**
     * Application context, read once when the object is created and later handed to
     * handleLoginSuccess.
     */
    private Context context = AppContext.getContext();

    public boolean clearSession() {
        // Once the flag is true, no request is sent and the caller gets false.
        boolean isJudged = SpUtils.get("key_is_judged_visitor", false);
        if (isJudged) {
            return false;
        } else {
            Map<String, String> params = buildCommonParams();
            HashMap<String, String> p = new HashMap<>(params);
            final AppEvent event = new AppEvent();
            event.setCode(37);
            HttpHelper.postParams(ApiUrls.VISITOR_LOGIN_URL, p, new ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    if (TextUtils.isEmpty(response)) {
                        EventBus.getInstance().postEvent(event);
                        return;
                    }
                    // The raw body passes through Encoder.encodeString before JSON parsing, so the
                    // parser sees the transformed text.
                    response = Encoder.encodeString(response);
                    LoginResponseInfo info = JsonUtils.fromJson(response, LoginResponseInfo.class);
                    // If parsing gives null, event 37 is posted and the flag stays unset.
                    if (info != null) {
                        if ("0".equals(info.getCode())) {
                            handleResponse(info);
                        } else if ("10".equals(info.getCode()) || "6".equals(
                                info.getCode())) {
                            SpUtils.put("key_is_judged_visitor", true);
                            EventBus.getInstance().postEvent(event);
                        } else {
                            SpUtils.put("key_is_judged_visitor", true);
                            EventBus.getInstance().postEvent(event);
                        }
                    } else {
                        EventBus.getInstance().postEvent(event);
                    }
                }

                @Override
                public void onFailure(String message) {
                    EventBus.getInstance().postEvent(event);
                }
            });
        }
        // True only means a request was started; the outcome arrives later through the callback or
        // event 37.
        return true;
    }

    private void handleResponse(LoginResponseInfo info) {
        applyLogin(info);
    }

    private void applyLogin(LoginResponseInfo info) {
        // A success reply without data stops here, so the flag is not set and no event is posted.
        if (info.getData() == null) {
            return;
        }
        LoginOptions options = new LoginOptions.Builder().setEnabled(false).build();
        super.handleLoginSuccess(context, info, 0, false, options);
        SpUtils.put("key_is_judged_visitor", true);
    }
}
