/*
 * Read side of a slot's ad configuration: priced and unpriced plan lists, an optional OCPA plan,
 * request count, timeout, version, switches and limits.
 */
package com.xyz.sdk.e.mediation.config;

import app.adv.config.AdItem;

import java.util.List;

public interface ISlotConfig
{
    List<AdItem> shuffle();

    List<AdItem> takeUPPlan();

    List<AdItem> takePlan();
    
    long version();
    
    boolean isConfigOn();
    
    boolean isDefault();
    
    int getNumOfReq();
    
    long overtime();

    String getCoinRange();

    AdItem takeOCPAPlan();

    String getUseTest();

    int interval();

    int videoMaxNum();
}
