/*
 * Reads the verify-code switch that PollingConfigLoader stores, and reports off when nothing has
 * been saved yet.
 */
package com.rallero.bss.polling.verify;

import com.rallero.business.common.storage.prefs.SpUtils;

public class PollingVerifyCodeSwitch {

    /**
     * 获取缓存的验证码模式开关状态
     */
    public static boolean isVerifyCodeEnabled() {
        return SpUtils.getBoolean("polling_verify_code_onff", false);
    }

}
