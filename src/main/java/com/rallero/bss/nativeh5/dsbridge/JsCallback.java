/*
 * Reports the reply or error message of an asynchronous CocosBridge call.
 */
package com.rallero.bss.nativeh5.dsbridge;

public interface JsCallback<T> {
    void success(T returnValue);

    void fail(String message);
}
