/*
 * Bridges a WebView page to native objects: the page calls _SHBridge.postMessage with JSON naming
 * "namespace.method", and the helper finds that method by reflection on an object registered with
 * addJavascriptObject. attachWebView must run first; it registers the built-in SHBridge namespace,
 * exposes the interface, tags the user agent and subscribes to EventBus. Methods that take a
 * JsResultCallback run on the main thread and answer by evaluating SHBridge.handle or
 * SHBridge.handleErr in the page; other methods answer through postMessage's return value.
 * Callback names the page registers for events are later pushed back by update, onViewDidAppear
 * and onViewDisAppear.
 */
package com.rallero.bss.nativeh5.dsbridge;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.Keep;

import com.rallero.business.app.params.ExtendedDeviceInfo;
import com.rallero.business.app.event.AppEvent;
import com.rallero.business.app.manager.EventBus;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JS和native桥接业务逻辑，解析json数据，并反射调用native方法
 */

public class SHBridgeHelper implements Observer {
    private Handler mainHandler;
    private WebView webView;
    /**
     * The object exposed to the page as _SHBridge; only its postMessage is callable from
     * JavaScript.
     */
    private InnerJavascriptInterface bridge = new InnerJavascriptInterface();
    /**
     * Maps a namespace to its target object; the empty namespace holds objects registered with a
     * null namespace and is reached by method names that contain no dot.
     */
    private Map<String, Object> javascriptObjects = new HashMap<>();
    /**
     * Maps an event name to the page's callback names. registerMethodAsync fills it from the
     * WebView's JavaScript thread and it is read when events are pushed; a later registration for
     * the same name replaces the earlier one.
     */
    private Map<String, JsCallbackPair> callbacks = new ConcurrentHashMap<>();

    public SHBridgeHelper() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public void attachWebView(WebView webView) {
        this.webView = webView;
        addInternalJavascriptObject();
        this.webView.addJavascriptInterface(bridge, "_SHBridge");
        WebSettings settings = this.webView.getSettings();
        settings.setUserAgentString(settings.getUserAgentString() + " _SHBridge_android");
        // Subscribes this helper to app events, and detachObserver removes it again;
        // java.util.Observable ignores a second add of the same observer.
        EventBus.getInstance().addObserver(this);
    }

    @Keep
    private void addInternalJavascriptObject() {
        // Built-in methods in the SHBridge namespace; the page reaches them through postMessage
        // like any other registered object, so each one carries @JavascriptInterface to pass the
        // check there.
        addJavascriptObject(new Object() {
            @Keep
            @JavascriptInterface
            public JSONObject hasNativeMethod(JSONObject jsonObject) {
                // target uses the same "namespace.method" form as postMessage; for example,
                // "SHBridge.registerMethodAsync" splits into namespace SHBridge and method
                // registerMethodAsync.
                String target = jsonObject.optString("target").trim();
                String[] obj = splitTarget(target);
                Object javaScriptNamespaceInterface = javascriptObjects.get(obj[0]);
                boolean exist = false;
                if (null != javaScriptNamespaceInterface) {
                    Method method = null;
                    Class<?> clazz = javaScriptNamespaceInterface.getClass();
                    try {
                        method = clazz.getMethod(obj[1], JSONObject.class, JsResultCallback.class);
                    } catch (Exception e2) {
                        try {
                            method = clazz.getMethod(obj[1], JSONObject.class);
                        } catch (Exception e) {
                            // do nothing
                        }
                    }
                    if (method != null) {
                        // Uses the same signature and annotation rule as postMessage, so have is
                        // true only when postMessage would actually run the method.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || null != method.getAnnotation(JavascriptInterface.class)) {
                            exist = true;
                        }
                    }
                }
                JSONObject result = new JSONObject();
                try {
                    result.put("have", exist);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return result;
            }

            @Keep
            @JavascriptInterface
            public void registerMethodAsync(JSONObject jsonObject) {
                // params.msg names the event. If params is absent this throws, and postMessage
                // reports that as code 3; an empty msg registers nothing.
                JSONObject params = jsonObject.optJSONObject("params");
                String msg = params.optString("msg").trim();
                if (!TextUtils.isEmpty(msg)) {
                    JsCallbackPair pair = new JsCallbackPair();
                    pair.setSuccessCallback(jsonObject.optString("callback"));
                    pair.setFailCallback(jsonObject.optString("failCallback"));
                    callbacks.put(msg, pair);
                }
            }
        }, "SHBridge");
    }

    public void addJavascriptObject(Object object, String namespace) {
        namespace = namespace == null ? "" : namespace;
        if (object != null) {
            javascriptObjects.put(namespace, object);
        }
    }


    /**
     * Exposed to the page as _SHBridge; WebView calls postMessage on its own background thread,
     * not on the main thread.
     */
    private class InnerJavascriptInterface {
        @Keep
        @JavascriptInterface
        public String postMessage(String json) {
            // Starts as code 2 "method undefined", which is returned when the namespace or method
            // is missing, when the method lacks @JavascriptInterface, or when the JSON is invalid.
            JSONObject result = undefinedMethodResult();
            try {
                JSONObject jsonObject = new JSONObject(json);
                String methodName = jsonObject.optString("method");
                String[] obj = splitTarget(methodName.trim());
                Object tempObj = javascriptObjects.get(obj[0]);
                if (tempObj == null) {
                    return result.toString();
                }
                String method = obj[1];

                Method javaMethod = null;
                boolean hasCallback = false;
                Class<?> clazz = tempObj.getClass();

                try {
                    // The callback signature is tried first, so a method that has both signatures
                    // runs asynchronously.
                    javaMethod = clazz.getMethod(method, JSONObject.class, JsResultCallback.class);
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

                // From API 17 on, only annotated methods may be called, matching WebView's own
                // rule for addJavascriptInterface.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                        && null == javaMethod.getAnnotation(JavascriptInterface.class)) {
                    return result.toString();
                }

                javaMethod.setAccessible(true);

                try {
                    if (!hasCallback) {
                        // Synchronous path: the return value is sent back as data with code 1.
                        Object ret = javaMethod.invoke(tempObj, jsonObject);
                        result.put("code", 1);
                        result.put("message", "success");
                        result.put("data", ret);
                    } else {
                        // Asynchronous calls need a callback name; without one, getString throws
                        // and the call returns code 3 without running the method.
                        final String callback = jsonObject.getString("callback");
                        final Method callMethod = javaMethod;
                        // The method runs later on the main thread, so this call returns code 1
                        // without data, and the real result reaches the page through sendSuccess
                        // or sendFailure.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    callMethod.invoke(tempObj, jsonObject, new JsResultCallback() {
                                        @Override
                                        public void success(Object ret) {
                                            sendSuccess(ret, callback);
                                        }

                                        @Override
                                        public void successWithoutData() {
                                            sendSuccess(null, callback);
                                        }

                                        @Override
                                        public void fail(String message) {
                                            sendFailure(jsonObject.optString("failCallback"), message);
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // Errors thrown by the method arrive wrapped by reflection, so
                                    // the cause is reported when there is one.
                                    sendFailure(jsonObject.optString("failCallback"), String.valueOf(e.getCause() != null ? e.getCause() : e));
                                }
                            }
                        });
                        result.put("code", 1);
                        result.put("message", "success");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Code 3 marks a failure raised while running the method, as opposed to code 2
                    // for a method that could not be found.
                    result.put("code", 3);
                    result.put("message", String.valueOf(e.getCause() != null ? e.getCause() : e));
                    return result.toString();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return result.toString();
        }

    }

    /**
     * Splits at the last dot: "a.b.c" gives namespace "a.b" and method "c", while "foo" gives
     * namespace "" and method "foo".
     */
    private String[] splitTarget(String target) {
        int pos = target.lastIndexOf('.');
        String namespace = "";
        if (pos != -1) {
            namespace = target.substring(0, pos);
            target = target.substring(pos + 1);
        }
        return new String[]{namespace, target};
    }

    /**
     * Can be called from any thread; the script always runs on the main thread, inline when the
     * caller is already there.
     */
    public void evaluate(final String script) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(script);
            }
        });
    }

    private void runOnMainThread(Runnable runnable) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * Scripts carry a javascript: prefix for the loadUrl path; under evaluateJavascript that
     * prefix parses as a JavaScript statement label, so the same string works on both paths.
     */
    private void evaluateJavascript(String script) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(script, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    String result = value;
                    onResult(result);
                }

                public void onResult(String result) {

                }
            });
        } else {
            webView.loadUrl(script);
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // Events reach the page only if it registered a callback for them, because
        // sendCallbackResult ignores a null pair.
        if (arg != null && arg instanceof AppEvent) {
            AppEvent event = (AppEvent) arg;
            switch (event.getType()) {
                case 1: // network state changed
                    JsCallbackPair pair = callbacks.get("networkChange");
                    JSONObject params = new JSONObject();
                    try {
                        // The page receives data {"status": ...} holding the value from
                        // ExtendedDeviceInfo.getNetworkType().
                        params.put("status", ExtendedDeviceInfo.getNetworkType());
                        sendCallbackResult(pair, params);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 4: // app window became active or inactive
                    // The event data must be a Boolean: true goes to the appDidAppear callback and
                    // false to appDisAppear, and any other data type is ignored.
                    if (event.getData() instanceof Boolean) {
                        boolean isActive = (boolean) event.getData();
                        JsCallbackPair appDidAppearPair = callbacks.get("appDidAppear");
                        JsCallbackPair appDisAppearPair = callbacks.get("appDisAppear");
                        sendCallbackResult(isActive ? appDidAppearPair : appDisAppearPair, null);
                    }
                    break;
                default:
                    //NOTHING TO DO
                    break;
            }
        }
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
     * Pushes null data to the viewDidAppear callback; does nothing if the page registered none.
     */
    public void onViewDidAppear() {
        JsCallbackPair pair = callbacks.get("viewDidAppear");
        sendCallbackResult(pair, null);
    }

    public void onViewDisAppear() {
        JsCallbackPair pair = callbacks.get("viewDisAppear");
        sendCallbackResult(pair, null);
    }

    /**
     * Stops update from receiving app events; the WebView interface stays attached.
     */
    public void detachObserver() {
        EventBus.getInstance().deleteObserver(this);
    }

    /**
     * Pushes an event through the page's SHBridge.handle with code 1, the data, and both callback
     * names from the registered pair so the page can route it. Any error is logged and the push is
     * dropped.
     */
    private void sendCallbackResult(JsCallbackPair callbackPair, JSONObject params) {
        if (callbackPair == null) {
            return;
        }
        try {
            JSONObject result = new JSONObject();
            result.put("code", 1);
            result.put("message", "success");
            result.put("data", params);
            result.put("callback", callbackPair.getSuccessCallback());
            result.put("failCallback", callbackPair.getFailCallback());
            String js = String.format("javascript:SHBridge.handle(%s)", result.toString());
            evaluate(js);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when the callback name is empty. ret may be null, as it is from
     * successWithoutData, and org.json then leaves the data key out.
     */
    private void sendSuccess(Object ret, String callback) {
        JSONObject result = new JSONObject();
        try {
            if (!TextUtils.isEmpty(callback)) {
                result.put("callback", callback);
                result.put("code", 1);
                result.put("message", "success");
                result.put("data", ret);
                String js = String.format("javascript:SHBridge.handle(%s)", result.toString());
                evaluate(js);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Failures go to SHBridge.handleErr with code 3 and the message; they are dropped when the
     * request gave no failCallback.
     */
    private void sendFailure(String failCallback, String ret) {
        JSONObject result = new JSONObject();
        try {
            if (!TextUtils.isEmpty(failCallback)) {
                result.put("code", 3);
                result.put("failCallback", failCallback);
                result.put("message", ret);
                String js = String.format("javascript:SHBridge.handleErr(%s)", result.toString());
                evaluate(js);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
