/*
 * Receives the result of an asynchronous SHBridgeHelper method: data, no data, or an error.
 */
package com.rallero.bss.nativeh5.dsbridge;

public interface JsResultCallback<T> {
    void successWithoutData();

    void success(T ret);

    void fail(String message);
}
