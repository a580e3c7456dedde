package com.rallero.bss.nativeh5.view.widget;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rallero.bss.nativeh5.webclient.Placeholder;

/**
 * Loads http(s) pages in the WebView; any other scheme (an app link such as weixin:// or tel:) is
 * handed to the app that handles it, and is dropped when none does.
 */
public class UrlWebViewClient extends WebViewClient {
    private final Activity activity;

    public UrlWebViewClient(Activity activity, WebView webView, Placeholder placeholder) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
