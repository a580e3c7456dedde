package com.rallero.lib.common.util;

/**
 * 昵称过滤
 */
public class StringUtil {

    /**
     * Drops characters outside the Basic Multilingual Plane (emoji and the like); null stays null.
     */
    public static String filterNickname(String nickname) {
        return nickname == null ? null : nickname.replaceAll("[^\\u0000-\\uFFFF]", "");
    }
}
