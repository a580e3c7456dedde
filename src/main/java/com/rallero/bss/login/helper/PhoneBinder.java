/*
 * Asks the server whether an account name exists for a user type and turns the answer into
 * listener calls. checkAccount posts accountname and usertype, passes the reply through
 * Encoder.encodeString, and maps data.status to bound or unbound. Every other outcome counts as
 * failure. bindPhone builds on it: unbound goes straight to onNewAccount and failure to
 * onBindFailed. Bound shows a confirmation dialog, where confirm gives onExistingAccount and close
 * gives onBindFailed.
 */
package com.rallero.bss.login.helper;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.dorvevex.rallero.R;
import com.rallero.business.ApiUrls;
import com.rallero.business.common.view.dialog.DialogHelper;
import com.rallero.business.crypto.Encoder;
import com.rallero.business.network.HttpHelper;
import com.rallero.business.network.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查第三方账号或手机号是否已绑定, 并按结果回调
 *
*/
public class PhoneBinder {
    /**
     * 绑定监听
     *
     */
    public interface BindListener {
        // 账号未绑定
        void onNewAccount();

        // 账号已绑定
        void onExistingAccount();

        // 绑定失败
        void onBindFailed();
    }

    /**
     * 账号绑定状态回调
     *
     */
    public interface BindStatusCallback {
        /**
         * The server's data.status was false.
         */
        void onUnbound();

        /**
         * The server's data.status was true.
         */
        void onBound();

        /**
         * Covers every reply checkAccount cannot read as a status, plus request failure.
         */
        void onFailed();
    }

    /**
     * 检查账号状态; 已绑定时弹出确认框
     */
    public void bindPhone(final Activity activity, final String accountName,
            final int userType, final BindListener listener) {
        // When checkAccount gets no usable answer, the listener hears onBindFailed.
        checkAccount(accountName, userType, new BindStatusCallback() {
            @Override
            public void onUnbound() {
                // Every listener call is guarded, so a null listener still runs the check and the
                // dialog.
                if (listener != null) {
                    listener.onNewAccount();
                }
            }

            @Override
            public void onFailed() {
                if (listener != null) {
                    listener.onBindFailed();
                }
            }

            @Override
            public void onBound() {
                // For a finishing activity, no dialog is shown and the listener hears nothing for
                // a bound account.
                if (!activity.isFinishing()) {
                    // The dialog shows string resource a3. The right button confirms, the left
                    // button does nothing, and the close button counts as a failure.
                    DialogHelper.createDialog(activity,
                            activity.getString(R.string.a3),
                            "", new DialogHelper.TextCallback() {
                        @Override
                        public void onRightClick(String content) {
                            if (listener != null) {
                                listener.onExistingAccount();
                            }
                        }

                        @Override
                        public void onLeftClick(String content) {

                        }
                    }).setCloseClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onBindFailed();
                            }
                        }
                    }).show();
                }
            }
        });
    }

    /**
     * 检查账号 accountName 是否存在
     *
     * @param accountName 登录账号
     */
    public void checkAccount(String accountName, int userType,
            final BindStatusCallback bindStatusCallback) {
        // userType is sent as text, so 1 becomes "1". LoginPresenter passes 1 for phone numbers,
        // and LoginDispatcher passes the platform number.
        Map<String, String> params = new HashMap<>();
        params.put("accountname", accountName);
        params.put("usertype", String.valueOf(userType));
        HttpHelper.postParams(ApiUrls.LOGINNAME_EXISTS_URL, params, new ResponseCallback() {
            @Override
            public void onSuccess(String requestResult) {
                // An empty body, a code other than "0", a missing data object or a parse error all
                // end in onFailed.
                if (TextUtils.isEmpty(requestResult)) {
                    bindStatusCallback.onFailed();
                    return;
                }
                // The body is run through Encoder.encodeString first, and the JSON is parsed from
                // that result.
                String ret = Encoder.encodeString(requestResult);
                try {
                    JSONObject json = new JSONObject(ret);
                    // optString returns "" for a missing code, so a reply without a code also
                    // fails.
                    if (!"0".equals(json.optString("code"))) {
                        bindStatusCallback.onFailed();
                        return;
                    }
                    JSONObject js = json.optJSONObject("data");
                    if (js == null) {
                        bindStatusCallback.onFailed();
                        return;
                    }

                    // optBoolean reads a missing status as false, so such a reply is treated as
                    // unbound.
                    boolean status = js.optBoolean("status");
                    if (status) {
                        bindStatusCallback.onBound();
                    } else {
                        bindStatusCallback.onUnbound();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    bindStatusCallback.onFailed();
                }
            }

            @Override
            public void onFailure(String msg) {
                // A transport failure is reported as a failed check; its message is not passed on.
                bindStatusCallback.onFailed();
            }
        });
    }
}
