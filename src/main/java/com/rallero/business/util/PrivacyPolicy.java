/*
 * Decides whether the privacy policy should be shown, from a stored shown-flag and an in-memory
 * skip switch.
 */
package com.rallero.business.util;

import com.rallero.business.common.storage.prefs.SpUtils;

/**
 * 隐私政策工具类
 */
public class PrivacyPolicy {


    public static boolean privacyChecked = false;

    //是否跳过协议政策检测
    public static boolean skipPrivacyCheck = false;

    //是否显示隐私政策
    public static boolean shouldShowPrivacyPolicy() {

        //显示过隐私政策
        if (isPrivacyPolicyShown()) {
            return false;
        }

        //跳过
        if (skipPrivacyCheck) {
            return false;
        }

        return true;
    }

    public static boolean isPrivacyPolicyShown() {
        // Defaults to true when nothing is stored, so the policy counts as shown unless false was
        // saved.
        return SpUtils.getBoolean("key_show_bdd_privacy_policy", true);
    }


}
