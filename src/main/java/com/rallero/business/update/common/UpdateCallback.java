/*
 * Declares two no-argument notifications, onFinish and onConfirm, for implementers.
 */
package com.rallero.business.update.common;

public interface UpdateCallback {
    void onFinish();
    void onConfirm();
}
