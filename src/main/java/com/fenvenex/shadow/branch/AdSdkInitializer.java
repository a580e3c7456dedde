/*
 * Starts the ad SDK once per process and then feeds it attribution data. init builds the SDK
 * config from AdCustomParams and DefaultSlotConfigProvider, initializes the SDK and then fetches
 * attribution info. On success the qid and token go to the SDK and queue polling starts. On
 * failure the SDK gets fallback values. preInit only forwards to the SDK and does not go through
 * the once-only guard.
 */
package com.fenvenex.shadow.branch;

import android.app.Application;
import android.text.TextUtils;

import com.rallero.bss.polling.QueuePolling;
import com.rallero.business.app.params.DeviceInfo;
import com.fenvenex.shadow.branch.params.AdCustomParams;
import com.xm.xmcommon.XMCommonManager;
import com.xm.xmcommon.interfaces.IAttributionInfoCallback;
import com.xyz.sdk.e.FJAdConfig;
import com.xyz.sdk.e.FJAdSdk;

public class AdSdkInitializer {

    /**
     * Set before any SDK work, so every later call to init returns at once.
     */
    private static boolean initialized = false;

    public static void init(final Application app) {
        if (initialized) {
            return;
        }
        initialized = true;

        AdCustomParams customParams = new AdCustomParams();
        DefaultSlotConfigProvider defaultSlotConfigProvider = new DefaultSlotConfigProvider();

        FJAdConfig fjAdConfig = new FJAdConfig.Builder()
                .setDefaultConfigProvider(defaultSlotConfigProvider)
                .setCustomParams(customParams)
                .setTestServer(false)
                .setDebug(true)
                .build();
        FJAdSdk.init(app, fjAdConfig);

        loadAttributionInfo();
    }

    public static void preInit(final Application app) {
        FJAdSdk.preInit(app);
    }

    /**
     * 更新VTA信息
     */
    public static void updateVtaInfo(String qid, String token) {
        // The given values are sent first. They are sent again after an empty qid is replaced by
        // the clean-app qid, or by "default" if that is also empty. A non-empty qid is therefore
        // sent twice unchanged.
        FJAdSdk.onVTAInfoUpdate(token, qid);
        if (TextUtils.isEmpty(qid)) {
            qid = DeviceInfo.getCleanAppQid();
            if (TextUtils.isEmpty(qid)) {
                qid = "default";
            }
        }
        FJAdSdk.onVTAInfoUpdate(token, qid);
    }

    private static void loadAttributionInfo() {
        // Sends fallback values right away, so the SDK has a qid before the asynchronous fetch
        // answers.
        updateVtaInfo("", "");
        XMCommonManager.getInstance().fetchAttributionInfo(new IAttributionInfoCallback() {
            @Override
            public void onSuccess(String qid, String token) {
                updateVtaInfo(qid, token);
                // Polling starts only after a successful attribution fetch.
                QueuePolling.getInstance().start();
            }

            @Override
            public void onFail() {
                updateVtaInfo("", "");
            }
        });
    }

}
