/*
 * Reports one embedded-ad display: onShow once it displays, otherwise onError with the code and
 * message.
 */
package com.fenvenex.shadow.branch.listener;

public interface ShowListener {
    void onShow();
    void onError(int code, String message);
}
