/*
 * Resolves a slot's config by slot and product type through AdSlotManager's config store.
 */
package com.xyz.sdk.e.mediation.config;

import app.ad.splash.AdSlotManager;

public class ConfigHelper {
    public static ISlotConfig get(String slot, String productTypeName, ISlotConfig config) {
        return AdSlotManager.getInstance().getConfigStore().resolveConfig(slot, productTypeName, config);
    }
}
