package app.adv.config;

import com.xyz.sdk.e.mediation.config.ISlotConfig;

public interface SlotConfigResolver {

    /**
     * The slot's config, reusing current while its version is up to date.
     */
    ISlotConfig resolveConfig(String slotName, String typeName, ISlotConfig current);
}
