/*
 * Plain BaseSlotConfig subclass that SlotConfigFactory fills from stored polling data for each
 * slot.
 */
package app.adv.config;

import com.xyz.sdk.e.mediation.config.BaseSlotConfig;

public class PlanSlotConfig extends BaseSlotConfig {

}
