/*
 * Mutable holder for one ad slot's configuration, filled through its setters and add methods and
 * read through the ISlotConfig getters. Priced plans and unpriced plans are kept in two separate
 * lists, and the take methods return those field lists themselves rather than copies. Two getters
 * normalise on read and write the result back into the field: getNumOfReq raises anything below 1
 * to 1, and videoMaxNum turns a negative value into Integer.MAX_VALUE.
 */
package com.xyz.sdk.e.mediation.config;

import app.adv.config.AdItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BaseSlotConfig implements ISlotConfig {
    public boolean isDefault;
    public boolean isConfigOn = true;
    public int numOfReq;
    public long version;
    public long overtime;
    public String slot;
    public AdItem oCPAPlan;
    public final List<AdItem> plans = new ArrayList<>();
    public final List<AdItem> unPricePlans = new ArrayList<>();
    public String coinRange;
    public String useTest;
    public int interval;
    /**
     * Starts at -1, which stays unset until videoMaxNum() maps it to Integer.MAX_VALUE.
     */
    public int videoMaxNum = -1;

    public void setOCPAPlan(AdItem item) {
        oCPAPlan = item;
    }

    public void setUseTest(String useTest) {
        this.useTest = useTest;
    }

    public void addPlan(AdItem item) {
        plans.add(item);
    }

    public void addUnPricePlan(AdItem item) {
        unPricePlans.add(item);
    }

    public void setCoinRange(String range) {
        this.coinRange = range;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public void setConfigOn(boolean configOn) {
        this.isConfigOn = configOn;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public void setNumOfReq(int num) {
        this.numOfReq = num;
    }

    public void setOverTime(long time) {
        this.overtime = time;
    }

    public void setSlot(String slot) {
        this.slot = slot;
    }

    public void setVideoMaxNum(int num) {
        this.videoMaxNum = num;
    }

    @Override
    public AdItem takeOCPAPlan() {
        return oCPAPlan;
    }

    @Override
    public String getUseTest() {
        return useTest;
    }

    @Override
    public String getCoinRange() {
        return coinRange;
    }

    @Override
    public int interval() {
        return interval;
    }

    @Override
    public boolean isDefault() {
        return isDefault;
    }

    @Override
    public boolean isConfigOn() {
        return isConfigOn;
    }

    @Override
    public long version() {
        return version;
    }

    @Override
    public int getNumOfReq() {
        // Zero or negative counts, including the default 0, become 1, so at least one request is
        // always reported.
        if (numOfReq < 1) {
            numOfReq = 1;
        }
        return numOfReq;
    }

    @Override
    public long overtime() {
        return overtime;
    }

    @Override
    public int videoMaxNum() {
        if (videoMaxNum < 0) {
            videoMaxNum = Integer.MAX_VALUE; // 不限制
        }
        return videoMaxNum;
    }

    @Override
    final public List<AdItem> takePlan() {
        return plans;
    }

    @Override
    public List<AdItem> takeUPPlan() {
        return unPricePlans;
    }

    @Override
    final public List<AdItem> shuffle() {
        Collections.sort(plans,new LevelComparator());
        return plans;
    }

    // Sorts plans by level, highest first
    public class LevelComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            return compareByLevel((AdItem) o1, (AdItem) o2);
        }

        /**
         * Returns 1 when offer2 has the higher level, so offer1 sorts after it; for example levels
         * 3 and 5 compare as 1, putting the level-5 plan first.
         */
        public int compareByLevel(AdItem offer1, AdItem offer2) {
            if (offer2.level > offer1.level)
                return 1;
            else if (offer2.level < offer1.level)
                return -1;
            else
                return 0;
        }
    }
}
