/*
 * Routes JSON calls from the Cocos layer to public methods of CocosApi by reflection and sends
 * asynchronous results back through AppActivity.mThis. init must run first to create the CocosApi;
 * until then handleCall answers code 2. handleCall first looks for a (JSONObject, JsCallback)
 * method, which runs later on the main handler and replies through callCocos or callCocosError
 * keyed by requestId. Failing that it looks for a (JSONObject) method, whose return value is sent
 * back at once as data. onForeground and onBackground forward lifecycle changes to the api and
 * push the event JSON to its common callback.
 */
package com.rallero.bss.nativeh5.dsbridge;

import android.app.Activity;
import android.content.Context;

import com.rallero.bss.content.activity.AppActivity;
import com.rallero.bss.nativeh5.dsbridge.api.CocosApi;
import com.rallero.lib.common.utils.MainHandler;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class CocosBridge {
    private CocosApi cocosApi;
    private Context context;
    /**
     * Event payloads that onForeground and onBackground push to CocosApi's common callback.
     */
    public static String foregroundEvent = "{\"type\":\"foreground\"}";
    public static String backgroundEvent = "{\"type\":\"background\"}";

    public CocosBridge() {
    }

    public CocosApi getCocosApi() {
        return cocosApi;
    }

    public void init(Activity activity) {
        this.context = activity;
        cocosApi = new CocosApi(activity);
    }

    /**
     * Only rebinds an existing api and never creates one, so calling it before init leaves
     * handleCall answering code 2.
     */
    public void setActivity(AppActivity activity) {
        this.context = activity;
        if (cocosApi != null) {
            cocosApi.setActivity(activity);
        }
    }

    /**
     * Results are dropped while AppActivity.mThis is null; isRemove is passed through unchanged
     * with the requestId.
     */
    public void callCocos(int requestId, String json, boolean isRemove) {
        if (AppActivity.mThis != null) {
            AppActivity.mThis.callCocos(requestId, json, isRemove);
        }
    }

    private void callCocosError(final int requestId, String msg, boolean isRemove) {
        // JSONObject.quote escapes quotes and backslashes in the message so the string stays valid
        // JSON; a null msg becomes the text "null".
        String error = "{\"code\": -1,\"message\": " + JSONObject.quote(String.valueOf(msg)) + ",\"data\": {}}";
        callCocos(requestId, error, isRemove);
    }

    public String handleCall(String json, int requestId) {
        // Starts as code 2 "method undefined", which is returned when the api is missing, no
        // matching method exists, or the input is not valid JSON.
        JSONObject result = undefinedMethodResult();
        try {
            JSONObject jsonObject = new JSONObject(json);
            String method = jsonObject.optString("method");
            // Read once from the request and passed to every reply for this requestId; it defaults
            // to false.
            boolean isRemove = jsonObject.optBoolean("isRemove");
            final Object javaObj = this.cocosApi;
            final JSONObject jsonParams = jsonObject;
            if (null == javaObj) {
                return result.toString();
            }

            Method javaMethod = null;
            boolean hasCallback = false;
            Class<?> clazz = CocosApi.class;

            // The callback signature is tried first, so a method overloaded with both signatures
            // always runs asynchronously.
            try {
                javaMethod = clazz.getMethod(method, JSONObject.class, JsCallback.class);
                hasCallback = true;
            } catch (Exception e) {
                try {
                    javaMethod = clazz.getMethod(method, JSONObject.class);
                } catch (Exception e2) {
                    // do nothing
                }
            }

            if (javaMethod == null) {
                return result.toString();
            }

            javaMethod.setAccessible(true);

            try {
                // Synchronous path: the return value becomes data with code 1, and an exception
                // from invoke is caught below and turned into code -1 with its cause as the
                // message.
                if (!hasCallback) {
                    Object ret = javaMethod.invoke(javaObj, jsonParams);
                    result.put("code", 1);
                    result.put("message", "success");
                    result.put("data", ret);
                } else {
                    final Method callMethod = javaMethod;
                    // Asynchronous path: the method runs later on the main thread and this call
                    // returns code 1 with no data right away; the real result arrives through
                    // callCocos with the same requestId.
                    MainHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                callMethod.invoke(javaObj, jsonParams, new JsCallback() {
                                    @Override
                                    public void success(Object ret) {
                                        // The success value is cast to String, so callback
                                        // implementations pass the reply as a JSON string.
                                        deliver((String) ret);
                                    }

                                    @Override
                                    public void fail(String message) {
                                        callCocosError(requestId, message, isRemove);
                                    }

                                    private void deliver(String data) {
                                        callCocos(requestId, data, isRemove);
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Reflection wraps errors thrown by the method, so the cause is
                                // reported when there is one.
                                callCocosError(requestId, String.valueOf(e.getCause() != null ? e.getCause() : e), isRemove);
                            }
                        }
                    });
                    result.put("code", 1);
                    result.put("message", "success");

                }
            } catch (Exception e) {
                e.printStackTrace();
                result.put("code", -1);
                result.put("message", String.valueOf(e.getCause() != null ? e.getCause() : e));
                return result.toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    private JSONObject undefinedMethodResult() {
        JSONObject res = new JSONObject();
        try {
            res.put("code", 2);
            res.put("message", "method undefined");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Resumes the api before notifying the common callback, which receives foregroundEvent as a
     * plain string.
     */
    public void onForeground() {
        if (this.cocosApi != null) {
            cocosApi.onResume();
        }
        if (cocosApi != null && cocosApi.getCommonCallback() != null) {
            cocosApi.getCommonCallback().success(foregroundEvent);
        }
    }

    public void onBackground() {
        if (this.cocosApi != null) {
            cocosApi.onPause();
        }
        if (cocosApi != null && cocosApi.getCommonCallback() != null) {
            cocosApi.getCommonCallback().success(backgroundEvent);
        }
    }

    /**
     * Uses the SoundEffectPlayer instance bound to AppActivity.mThis;
     * SoundEffectPlayer.getInstance decides when that binding changes.
     */
    public void setMusicEnabled(boolean enabled) {
        SoundEffectPlayer.getInstance(AppActivity.mThis).setMusicPlaying(enabled);
    }
}
