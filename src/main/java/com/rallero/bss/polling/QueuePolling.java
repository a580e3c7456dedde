/*
 * Polls queue configuration as a lazily created singleton. It sends device, channel and account
 * details and parses each non-empty response with PollingConfigLoader. The polling interval from
 * that response goes back into the base class timer.
 */
package com.rallero.bss.polling;

import android.text.TextUtils;

import com.rallero.bss.polling.bean.PollingConfigInfo;
import com.rallero.bss.polling.config.PollingConfigLoader;
import com.rallero.business.app.params.ExtendedDeviceInfo;
import com.rallero.lib.common.util.AppUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 排队配置轮询，保存最近一次返回的结果并按配置更新轮询间隔
 */
public class QueuePolling extends PollingTask {
    /**
     * Empty until the first response with content arrives. It is public and static, so any code
     * can read it.
     */
    public static String lastResult = "";

    private QueuePolling() {
    }

    private static QueuePolling instance = null;

    /**
     * The null check is repeated under the class lock, so concurrent first calls create only one
     * instance. Its constructor also reads the saved interval through the base class.
     */
    public static QueuePolling getInstance() {
        if (instance == null) {
            synchronized (QueuePolling.class) {
                if (instance == null) {
                    instance = new QueuePolling();
                }
            }
        }
        return instance;
    }

    @Override
    protected Map<String, String> buildParams() {
        // When no account is logged in, ttaccid is the literal string "null" and haslogin is "0".
        String accountId = "null";
        String haslogin = "0";
        if (ExtendedDeviceInfo.isAccountLoggedIn()) {
            haslogin = "1";
            accountId = ExtendedDeviceInfo.getAccountUid();
        }
        Map<String, String> params = new HashMap<>();
        params.put("imei", ExtendedDeviceInfo.getImei());
        params.put("os", ExtendedDeviceInfo.getOsName());
        params.put("ttaccid", accountId);
        params.put("apptypeid", ExtendedDeviceInfo.getChannelId());
        params.put("version", ExtendedDeviceInfo.getAppVersion());
        params.put("appqid", ExtendedDeviceInfo.getAppQid());
        params.put("position", ExtendedDeviceInfo.getDistrict());
        params.put("province", ExtendedDeviceInfo.getProvince());
        params.put("haslogin", haslogin);
        params.put("aaid", ExtendedDeviceInfo.getAaid());
        params.put("oaid", ExtendedDeviceInfo.getOaid());
        params.put("srcqid", AppUtil.formatValue(ExtendedDeviceInfo.getSrcqid()));
        params.put("srcplat", AppUtil.formatValue(ExtendedDeviceInfo.getSrcplat()));
        return params;
    }

    @Override
    protected void onResult(String response) {
        PollingConfigInfo config = parseConfig(response);
        applyConfig(config);
        if (!TextUtils.isEmpty(response)) {
            lastResult = response;
        }
    }


    private PollingConfigInfo parseConfig(String result) {
        PollingConfigLoader loader = new PollingConfigLoader();
        return loader.loadConfig(result);
    }

    private void applyConfig(PollingConfigInfo config) {
        // A response that does not parse into a config leaves the interval as it is.
        if (null == config) {
            return;
        }
        // setIntervalSeconds ignores intervals below 300 seconds or equal to the current one, so
        // the timer keeps its schedule.
        setIntervalSeconds(config.getPolling_interval());
    }


    @Override
    protected String getConfigKey() {
        // Also the preference key for the saved interval that is read at construction.
        return "queue_request_interval";
    }
}
