/*
 * Resolves the slot config for a slot name and type. A passed-in config is reused while its
 * version still matches the store's; otherwise one is rebuilt from the cached polling data. If
 * that fails, it comes from the AdSlotManager default provider, marked as default, and as a last
 * resort an EmptySlotConfig is returned, so callers never get null.
 */
package app.adv.config;

import app.ad.splash.AdSlotManager;

import com.xyz.sdk.e.mediation.api.IDefaultSlotConfigProvider;
import com.xyz.sdk.e.mediation.config.BaseSlotConfig;
import com.xyz.sdk.e.mediation.config.CustomSlotConfig;
import com.xyz.sdk.e.mediation.config.ISlotConfig;

public class DefaultSlotConfigResolver implements SlotConfigResolver {
    @Override
    public ISlotConfig resolveConfig(String slotName, String typeName, ISlotConfig current) {
        ISlotConfig result = null;
        if (current != null) {
            // Configs built by SlotConfigFactory carry the store version from when they were
            // built, so equal versions mean no newer polling data has been stored since.
            if (AdConfigStore.getInstance().getVersion() == current.version()) {
                return current;
            }
            result = SlotConfigFactory.createSlotConfig(slotName, typeName);
        } else {
            result = SlotConfigFactory.createSlotConfig(slotName, typeName);
        }

        if (result == null) {
            IDefaultSlotConfigProvider defaultSlotConfigProvider = AdSlotManager.getInstance().getSlotConfigProvider();
            if (defaultSlotConfigProvider == null) {
                return new EmptySlotConfig();
            }
            CustomSlotConfig customConfig = defaultSlotConfigProvider.provide(slotName, typeName);
            result = customConfig;
            if (result instanceof BaseSlotConfig) {
                customConfig.setIsDefault(true);
            }
        }

        if (result == null) {
            return new EmptySlotConfig();
        }
        return result;
    }
}
