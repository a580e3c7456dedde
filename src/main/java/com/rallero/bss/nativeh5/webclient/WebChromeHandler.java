/*
 * Hooks for WebView page progress and JavaScript alert and confirm dialogs; the progress hook does
 * nothing and both dialog hooks return false.
 */
package com.rallero.bss.nativeh5.webclient;

import android.webkit.JsResult;
import android.webkit.WebView;

public class WebChromeHandler {

    public void onProgressChanged(WebView view, int newProgress) {

    }

    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return false;
    }

    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return false;
    }
}
