/*
 * Runs a bridge request through RequestDispatcher and turns the outcome into a JSON string for a
 * ResponseCallback. On success it passes the reply object's text, and on failure a fixed error
 * object with code -1.
 */
package com.rallero.bss.nativeh5.jsbridge;

import org.json.JSONObject;

import com.rallero.bss.nativeh5.dsbridge.JsResultCallback;

/**
 * Wrapper class
 */
public class H5Request {
    public static void request(JSONObject params, final ResponseCallback callback) {
        RequestDispatcher.sendRequest(params, new JsResultCallback() {
            @Override
            public void success(Object obj) {
                // RequestDispatcher passes a JSONObject here, so the cast holds for its calls.
                JSONObject result = (JSONObject) obj;
                if (callback != null) {
                    callback.response(result.toString());
                }
            }

            // Nothing is delivered in this case, so the callback is not called.
            @Override
            public void successWithoutData() {

            }

            @Override
            public void fail(String msg) {
                if (callback != null) {
                    callback.response("{\"code\": -1,\"message\":\"网络异常\",\"data\": {}}");
                }
            }
        });
    }

}
