package app.adv.config;

import com.xyz.sdk.e.mediation.config.CustomSlotConfig;

/**
 * A slot with no config: no plans, so a load ends with "empty_config".
 */
public class EmptySlotConfig extends CustomSlotConfig {
}
