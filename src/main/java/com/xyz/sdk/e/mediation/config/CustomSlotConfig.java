/*
 * Slot config built entry by entry: add routes each ad item by its level into the priced or
 * unpriced plan list.
 */
package com.xyz.sdk.e.mediation.config;

import app.adv.config.AdItem;
import app.adv.config.EmptySlotConfig;

public class CustomSlotConfig extends BaseSlotConfig {

  public final static CustomSlotConfig NONE = new EmptySlotConfig();

  public void addUnPricePlanEntry(String slot, String pt, String sdk, String adId, String id, int price,
      int level) {
    AdItem item = AdItem.create(slot, pt, sdk, adId, id, price, level);
    addUnPricePlan(item);
  }

  public void add(String slot, String pt, String sdk, String adId, String id, int price, int level) {
    // Every add resets the overtime, to 2000 for "reward_video" and 1000 for any other product
    // type, so the last added entry decides it.
    setOverTime("reward_video".equals(pt) ? 2000 : 1000);
    if (level < 0) {
      addUnPricePlanEntry(slot, pt, sdk, adId, id, price, level);
    } else {
      AdItem item = AdItem.create(slot, pt, sdk, adId, id, price, level);
      addPlan(item);
    }
  }

  @Override
  public void setNumOfReq(int num) {
    super.setNumOfReq(num);
  }

  @Override
  public void setOverTime(long time) {
    super.setOverTime(time);
  }
}
