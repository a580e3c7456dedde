/*
 * Holds the names of the JavaScript success and failure callbacks that SHBridgeHelper stores for
 * each registered event and sends back with each push.
 */
package com.rallero.bss.nativeh5.dsbridge;

public class JsCallbackPair {

    private String successCallback;
    private String failCallback;

    public String getSuccessCallback() {
        return successCallback;
    }

    public void setSuccessCallback(String successCallback) {
        this.successCallback = successCallback;
    }

    public String getFailCallback() {
        return failCallback;
    }

    public void setFailCallback(String failCallback) {
        this.failCallback = failCallback;
    }
}
