/*
 * A WebView that keeps the WebSettings object obtained in every constructor and exposes setters
 * that forward straight to it, so callers can configure the page without fetching the settings
 * themselves. It also relays each scroll change to one optional listener after the normal WebView
 * handling.
 */
package com.rallero.common.view.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class CurlWebView extends WebView {

    private OnScrollChangedListener listener;
    /**
     * Set in all three constructors, so each setter can use it without a null check.
     */
    private WebSettings settings;

    public CurlWebView(Context context) {
        super(context);
        settings = getSettings();

    }

    public CurlWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        settings = getSettings();

    }

    public CurlWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        settings = getSettings();
    }

    /**
     * This setter and setPluginState are private, so those two settings cannot be changed from
     * outside this class.
     */
    private void setAllowContentAccess(boolean allow) {
        settings.setAllowContentAccess(allow);
    }

    private void setPluginState(WebSettings.PluginState pluginState) {
        settings.setPluginState(pluginState);
    }

    public void setAllowFileAccess(boolean allow) {
        settings.setAllowFileAccess(allow);

    }

    public void setAppCachePath(String appCachePath) {
        settings.setAppCachePath(appCachePath);
    }

    public void setAppCacheEnabled(boolean flag) {
        settings.setAppCacheEnabled(flag);
    }

    public void setAppCacheMaxSize(long appCacheMaxSize) {
        settings.setAppCacheMaxSize(appCacheMaxSize);
    }

    public void setCacheMode(int i) {
        settings.setCacheMode(i);
    }

    public void setDatabaseEnabled(boolean flag) {
        settings.setDatabaseEnabled(flag);
    }

    public void setDomStorageEnabled(boolean flag) {
        settings.setDomStorageEnabled(flag);
    }

    public void setJavaScriptCanOpenWindowsAutomatically(boolean flag) {
        settings.setJavaScriptCanOpenWindowsAutomatically(flag);
    }

    public void setJavaScriptEnabled(boolean flag) {
        // Only this setter catches exceptions, printing the stack trace instead of passing the
        // exception to the caller.
        try {
            settings.setJavaScriptEnabled(flag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setRenderPriority(WebSettings.RenderPriority renderpriority) {
        settings.setRenderPriority(renderpriority);
    }

    public void setTextSize(WebSettings.TextSize textsize) {
        settings.setTextSize(textsize);
    }

    public void setEnableSmoothTransition(boolean flag) {
        // On API levels below 11 the call is skipped and the flag is ignored.
        if (Build.VERSION.SDK_INT >= 11) {
            settings.setEnableSmoothTransition(flag);
        }
    }

    public void setTextZoom(int i) {
        // Below API 14 the zoom value is ignored.
        if (Build.VERSION.SDK_INT >= 14) {
            settings.setTextZoom(i);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass runs first, then the listener receives the same four values unchanged.
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    /**
     * Only one listener is kept; a new one replaces the old, and null stops the relay.
     */
    public void setOnScrollChangedCallback(OnScrollChangedListener listener) {
        this.listener = listener;
    }

    public interface OnScrollChangedListener {
        public void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
