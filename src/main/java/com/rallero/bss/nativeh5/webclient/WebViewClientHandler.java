/*
 * Hooks for WebView page load events and errors; each one does nothing, and
 * shouldOverrideUrlLoading returns false for every URL.
 */
package com.rallero.bss.nativeh5.webclient;

import android.graphics.Bitmap;
import android.webkit.WebView;

public class WebViewClientHandler {

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {

    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageFinished(WebView view, String url) {
    }
}
