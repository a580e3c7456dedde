/*
 * Gives the SDK fallback slot configuration, choosing by the scene name in the first argument.
 * "rewardvideonormal" gets reward-video entries and "open" gets splash entries, each from the same
 * two sources with the same trailing values 1 and 5000. Any other scene name gets an empty config.
 */
package com.fenvenex.shadow.branch;

import com.xyz.sdk.e.mediation.api.IDefaultSlotConfigProvider;
import com.xyz.sdk.e.mediation.config.CustomSlotConfig;

public class DefaultSlotConfigProvider implements IDefaultSlotConfigProvider {


    @Override
    public CustomSlotConfig provide(final String s, final String s1) {
        CustomSlotConfig config = new CustomSlotConfig();
        if ("rewardvideonormal".equals(s)) {
            config.add("toutiaosdk", "reward_video", "reward_video", "TOUTIAO_APP_ID", "TOUTIAO_REWARD_VIDEO_SLOT_ID", 1, 5000);
            config.add("gdtsdk", "reward_video", "reward_video", "GDT_APP_ID", "GDT_REWARD_VIDEO_SLOT_ID", 1, 5000);
        }

        if ("open".equals(s)) {
            config.add("toutiaosdk", "splash", "splash", "TOUTIAO_APP_ID", "TOUTIAO_SPLASH_SLOT_ID", 1, 5000);
            config.add("gdtsdk", "splash", "splash", "GDT_APP_ID", "GDT_SPLASH_SLOT_ID", 1, 5000);
        }
        return config;
    }
}
