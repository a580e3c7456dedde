/*
 * Parses the polling configuration JSON and caches the raw string and several values taken from it
 * in SpUtils preferences. It returns a PollingConfigInfo that carries the interval. loadConfig
 * stores the raw JSON first, then checks each known key in turn. It passes the verify-code switch
 * and the expiring splash settings to private helpers, and lastly posts event code 24 on EventBus.
 * If the JSON itself fails to parse, every later step is skipped, including the event, and an info
 * object with an interval of 0 is returned.
 */
package com.rallero.bss.polling.config;

import com.rallero.bss.polling.bean.PollingConfigInfo;
import com.rallero.business.app.manager.EventBus;
import com.rallero.business.common.storage.prefs.SpUtils;
import com.rallero.lib.common.util.AppUtil;
import com.fenvenex.shadow.branch.splash.SplashFrequencyLimiter;

import org.json.JSONObject;

public class PollingConfigLoader {

    public PollingConfigInfo loadConfig(String json) {
        // 保存 轮巡所有配置数据到缓存
        SpUtils.put("polling_all", json);

        PollingConfigInfo configInfo = new PollingConfigInfo();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // When the key is absent the interval stays at the int default of 0.
            if (jsonObject.has("polling_interval")) {// 轮巡请求时间间隔
                int pollingInterval = AppUtil.parseInt(jsonObject.optString("polling_interval"), 300);
                configInfo.setPolling_interval(pollingInterval);
            }

            if (jsonObject.has("llgl_gsms")) {// 验证码模式开关
                // The value is read as a string and parsed again into an object inside
                // applyVerifyCodeSwitch, which catches its own errors.
                applyVerifyCodeSwitch(
                        jsonObject.optString("llgl_gsms"));
            }

            if (jsonObject.has("protocol_validates_domain")) {// 原生请求可信任的域名，RequestDispatcher 读取
                SpUtils.put("polling_protocol_validates_domain", jsonObject.optString("protocol_validates_domain"));
            }

            if (jsonObject.has("expired_open_screen")) {// 设置过期时间的 开屏广告开关
                showExpiredOpenScreen(
                        jsonObject.optJSONObject("expired_open_screen"));
            } else {
                // When the key is missing, an empty object is still passed, so saveExposureData
                // runs with empty data instead of being skipped.
                showExpiredOpenScreen(new JSONObject("{}"));
            }


            // This is reached only after every key has been handled; the helpers swallow their own
            // exceptions, so only a failure in this method skips it.
            EventBus.getInstance().postCode(24);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return configInfo;
    }

    /**
     * 验证码模式开关，状态变化时发送通知
     */
    private static void applyVerifyCodeSwitch(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            // optBoolean gives false when "onoff" is missing, so a missing flag switches the mode
            // off.
            boolean isOpen = obj.optBoolean("onoff");
            // The old value is read before the new one is stored so that a change can be detected;
            // event 19 fires only on a real toggle, for example stored false and new true.
            boolean oldValue = SpUtils.getBoolean("polling_verify_code_onff", false);
            SpUtils.put("polling_verify_code_onff", isOpen);
            if (isOpen != oldValue) {
                EventBus.getInstance().postCode(19);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新带过期时间的开屏广告配置
     */
    private static void showExpiredOpenScreen(JSONObject json) {
        // optJSONObject gives null when the value is not a JSON object, and that case is skipped
        // without any call.
        if (json != null) {
            try {
                SplashFrequencyLimiter.saveExposureData(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
