/*
 * Result callback for a third-party login: account info on success, or platform, code and message
 * on error.
 */
package com.rallero.bss.login.callback;

import com.rallero.business.app.account.bean.LoginInfo;

public interface LoginCallback {
    void onSuccess(LoginInfo result);

    void onError(int platform, int code, String msg);
}
