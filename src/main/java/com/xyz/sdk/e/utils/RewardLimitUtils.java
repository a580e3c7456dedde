/*
 * Returns the reward ad count limit from VideoLimitChecker.getMaxCount.
 */
package com.xyz.sdk.e.utils;

import app.sdkinfo.VideoLimitChecker;

public class RewardLimitUtils {
    public static int getReawadAdNum() {
        return VideoLimitChecker.getMaxCount();
    }
}
