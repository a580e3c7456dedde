/*
 * Keeps at most one pending file callback between onShowFileChooser and the activity's result. The
 * callback is stored when the picker opens, and cleared once it is answered or the picker cannot
 * start.
 */
package com.rallero.bss.nativeh5.view.widget;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Answers a page's file input: opens the system picker with request code 0x01; the activity hands
 * the result back through handleActivityResult.
 */
public class FileChooserWebChromeClient extends WebChromeClient {
    private final Activity activity;
    private ValueCallback<Uri[]> filePathCallback;

    public FileChooserWebChromeClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        // A new request while one is pending answers the old callback with null, which cancels
        // that earlier input.
        if (this.filePathCallback != null) {
            this.filePathCallback.onReceiveValue(null);
        }
        this.filePathCallback = filePathCallback;
        try {
            activity.startActivityForResult(fileChooserParams.createIntent(), 0x01);
        } catch (Exception e) {
            this.filePathCallback = null;
            // false tells WebView that this callback will not be used, so the page gets no answer
            // from here.
            return false;
        }
        return true;
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (filePathCallback == null) {
            return;
        }
        filePathCallback.onReceiveValue(FileChooserParams.parseResult(resultCode, data));
        filePathCallback = null;
    }
}
