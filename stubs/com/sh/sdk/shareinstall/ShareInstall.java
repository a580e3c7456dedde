// Stand-in for the ShareInstall SDK's public entry (com.sh.sdk.shareinstall.ShareInstall).
package com.sh.sdk.shareinstall;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.sh.sdk.shareinstall.listener.AppGetInstallListener;
import com.sh.sdk.shareinstall.listener.AppGetWakeUpListener;

import org.json.JSONObject;

/**
 * No install-matching server here. Listeners are answered on the main thread.
 */
public class ShareInstall {
    private static final ShareInstall instance = new ShareInstall();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;
    private String appKey;

    public static ShareInstall getInstance() {
        return instance;
    }

    public void init(Context context, String appKey) {
        this.context = context.getApplicationContext();
        this.appKey = appKey;
    }

    /**
     * No share link is matched to this install, so the params are empty.
     */
    public void getInstallParams(final AppGetInstallListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onGetInstallFinish("");
            }
        });
    }

    /**
     * The query parameters of the link that woke the app, as a JSON object; "" without a link.
     */
    public void getWakeUpParams(Intent intent, final AppGetWakeUpListener listener) {
        String data = "";
        Uri uri = intent == null ? null : intent.getData();
        if (uri != null && uri.isHierarchical()) {
            try {
                JSONObject json = new JSONObject();
                for (String name : uri.getQueryParameterNames()) {
                    json.put(name, uri.getQueryParameter(name));
                }
                data = json.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        final String result = data;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onGetWakeUpFinish(result);
            }
        });
    }
}
