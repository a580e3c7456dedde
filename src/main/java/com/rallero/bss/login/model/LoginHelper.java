/*
 * Holds a context and a login listener for a BaseLogin subclass; the constructor only stores them.
 */
package com.rallero.bss.login.model;

import android.content.Context;

import com.rallero.bss.login.LoginCallbacks;

public class LoginHelper extends BaseLogin {

    private Context context;
    private LoginCallbacks.Listener callback;

    public LoginHelper(Context context, LoginCallbacks.Listener callback) {
        this.context = context;
        this.callback = callback;
    }
}
