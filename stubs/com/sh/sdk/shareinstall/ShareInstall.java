// Stand-in for the ShareInstall SDK's public entry (com.sh.sdk.shareinstall.ShareInstall).
package com.sh.sdk.shareinstall;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.sh.sdk.shareinstall.core.ShareInstall2;
import com.sh.sdk.shareinstall.core.net.ApiUrls;
import com.sh.sdk.shareinstall.core.net.HttpCallback;
import com.sh.sdk.shareinstall.core.net.HttpClient;
import com.sh.sdk.shareinstall.core.prefs.ShareUtils;
import com.sh.sdk.shareinstall.core.util.AppInfoUtils;
import com.sh.sdk.shareinstall.core.util.NetworkInfo;
import com.sh.sdk.shareinstall.listener.AppGetInstallListener;
import com.sh.sdk.shareinstall.listener.AppGetWakeUpListener;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Runs the SDK core (ShareInstall2) against the app's api_host, where the server stand-in answers.
 * Listeners are answered on the main thread.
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
        int host = this.context.getResources().getIdentifier("api_host", "string", this.context.getPackageName());
        ApiUrls.setHost(host == 0 ? "" : this.context.getString(host));
        NetworkInfo.getInstance().init(this.context);
        ShareInstall2.getInstance().init(this.context, appKey);
        ShareInstall2.getInstance().registerDevice();
    }

    /**
     * The params of the share link the server matched to this device, as a JSON object; "" when none.
     * A matched install is reported as channel data.
     */
    public void getInstallParams(final AppGetInstallListener listener) {
        HashMap<String, String> map = new HashMap<>();
        map.put("appkey", appKey);
        map.put("ime", ShareUtils.getClientId(context));
        HttpClient.postForm(ApiUrls.INSTALL_PARAMS, map, new HttpCallback() {
            @Override
            public void onSuccess(Object result) {
                String data = "";
                try {
                    data = new JSONObject((String) result).optString("data");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!data.isEmpty()) {
                    ShareInstall2.getInstance().reportInstall(context.getPackageName(), "install", "",
                            "", appKey, AppInfoUtils.getInfo(context), data);
                }
                listener.onGetInstallFinish(data);
            }

            @Override
            public void onFailure(int code, String message) {
                listener.onGetInstallFinish("");
            }
        }, false);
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
