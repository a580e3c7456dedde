/*
 * Callbacks a login flow uses to report a cancel, a success with a message, or an error with a
 * code.
 */
package com.rallero.bss.login;

/**
 * Login callback interface
 *
 */
public interface LoginCallbacks {
    interface Listener {
        void onCancel();

        void onLoginSucceeded(String message);

        void onLoginError(String code, String message);
    }
}
