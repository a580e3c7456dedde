/*
 * Handles app wake-ups: the intent goes to the ShareInstall SDK, and a non-empty JSON object
 * result is passed on for processing. That processing forwards the data to XMCommonManager and may
 * set a push URL, store the raw JSON and open an activity. If ExtendedDeviceInfo then reports a
 * share source, it is set as the log wake way. Parse errors inside the listener are swallowed, so
 * a bad payload simply ends processing.
 */
package com.rallero.bss.welcome.wakeup;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.sh.sdk.shareinstall.ShareInstall;
import com.sh.sdk.shareinstall.listener.AppGetWakeUpListener;
import com.rallero.bss.nativeh5.util.PushUrlHolder;
import com.rallero.bss.welcome.bean.InstallInfo;
import com.rallero.business.app.params.ExtendedDeviceInfo;
import com.rallero.business.common.storage.prefs.SpUtils;
import com.rallero.lib.common.util.ActivityUtil;
import com.xm.xmcommon.XMCommonManager;
import com.xm.xmlog.XMLogManager;

import org.json.JSONObject;

/**
 * @description: 唤醒处理器
 */
public class WakeUpHandler {
    private static boolean registered = false;

    public interface WakeUpCallback {

    }

    public static void setCallback(WakeUpCallback callback) {
    }

    /**
     * Exceptions thrown directly by getWakeUpParams are logged; exceptions inside the listener are
     * dropped without a trace.
     */
    public static void handleWakeUp(final Context context, final Intent intent) {
        try {
            ShareInstall.getInstance().getWakeUpParams(intent, new AppGetWakeUpListener() {
                @Override
                public void onGetWakeUpFinish(String data) {
                    // TextUtils.isEmpty treats null and "" alike, so either ends the callback
                    // here.
                    if (TextUtils.isEmpty(data)) {
                        return;
                    }
                    if (context != null) {
                        try {
                            // An empty object "{}" has length 0 and is skipped. Malformed JSON
                            // throws and lands in the empty catch below.
                            if (new JSONObject(data).length() > 0) {
                                processInstallData(context, data);
                                // The wake way is set only when ExtendedDeviceInfo reports a
                                // non-empty share source.
                                String shareFrom = ExtendedDeviceInfo.getShareFrom();
                                if (!TextUtils.isEmpty(shareFrom)) {
                                    XMLogManager.getInstance().setWakeWay(shareFrom);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * XMCommonManager gets the data and the push URL is set even when qqid is missing. The raw
     * JSON is saved under "install_customer_data" and ActivityUtil.open is called only when there
     * is a qqid. Example: {"url":"x"} sets the push URL and returns.
     */
    private static void processInstallData(Context context, String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        XMCommonManager.getInstance().handleShareInstallData(context, data);
        // Gson leaves fields null for keys that are missing; TextUtils.isEmpty treats those nulls
        // as empty.
        InstallInfo install = new Gson().fromJson(data, InstallInfo.class);
        if (!TextUtils.isEmpty(install.getUrl())) {
            PushUrlHolder.setPushUrl(install.getUrl());
        }
        if (TextUtils.isEmpty(install.getQid())) {
            return;
        }
        SpUtils.putString("install_customer_data", data);
        ActivityUtil.open(context, "");
    }

}
