/*
 * Result callback for a WeChat operation: success carries no data, and failure carries an integer
 * error code.
 */
package com.dorvevex.rallero.wechat;

public interface WxCallback {
    void onSuccess();

    void onFailure(int errorCode);
}
