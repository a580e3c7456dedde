/*
 * A WebView subclass that sets up the JavaScript bridge once in its constructor and forwards the
 * host's lifecycle to it. resumeWebView and pauseWebView pair the WebView's own resume and pause
 * with the bridge's appear and disappear notices, and destroy detaches the bridge first.
 */
package com.rallero.bss.nativeh5.view.widget;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.rallero.bss.nativeh5.dsbridge.SHBridgeHelper;
import com.rallero.bss.nativeh5.dsbridge.api.AdJsApi;
import com.rallero.bss.nativeh5.dsbridge.api.JsApi;

/**
 * The app's WebView: JavaScript and DOM storage on, and the SHBridge with JsApi (default
 * namespace) and AdJsApi (namespace "ad") attached. The context must be an Activity.
 */
public class CommonWebView extends WebView {
    private final SHBridgeHelper bridgeHelper = new SHBridgeHelper();
    private final JsApi jsApi;
    /**
     * Null until setOriginalUrl is called; getOriginalUrl then falls back to the WebView's own
     * value.
     */
    private String originalUrl;

    public CommonWebView(Context context) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // The cast throws ClassCastException for a context that is not an Activity, such as the
        // application context.
        jsApi = new JsApi((Activity) context);
        bridgeHelper.addJavascriptObject(jsApi, "");
        bridgeHelper.addJavascriptObject(new AdJsApi((Activity) context, this), "ad");
        bridgeHelper.attachWebView(this);
    }

    public void setOriginalUrl(String url) {
        originalUrl = url;
    }

    @Override
    public String getOriginalUrl() {
        return originalUrl != null ? originalUrl : super.getOriginalUrl();
    }

    public void resumeWebView() {
        onResume();
        bridgeHelper.onViewDidAppear();
    }

    public void pauseWebView() {
        onPause();
        bridgeHelper.onViewDisAppear();
    }

    public String getPageId() {
        return jsApi.getPageId();
    }

    @Override
    public void destroy() {
        // The bridge is detached while the view is still alive, before super.destroy tears it
        // down.
        bridgeHelper.detachObserver();
        super.destroy();
    }
}
