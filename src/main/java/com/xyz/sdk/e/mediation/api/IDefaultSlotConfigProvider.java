package com.xyz.sdk.e.mediation.api;

import com.xyz.sdk.e.mediation.config.CustomSlotConfig;

/**
 * App-side fallback plans for a slot when no cloud config exists.
 */
public interface IDefaultSlotConfigProvider {

    CustomSlotConfig provide(String slot, String type);
}
