package app.adv.config;

import app.cache.plan.FrequencyPlan;
import app.sdkinfo.PlatformUtils;

/**
 * One plan item of a slot: a network, its app and slot ids, price, level and group.
 */
public class AdItem {

    public String platform;
    /**
     * Slot type of the request (feed, splash, reward_video ...).
     */
    public String slotType;
    /**
     * Network-side type the slot type maps to (feed_template, reward_video2 ...).
     */
    public String subType;
    public String appId;
    /**
     * The network's slot id.
     */
    public String tagId;
    /**
     * Price in cents; -2 marks the oCPA plan, other negatives unpriced plans.
     */
    public int biddingPrice;
    public int lowPrice;
    public int level = 4;
    public String group;
    public int numbers = 1;
    public String sdkVersion;
    public String did;
    public String pid;
    /**
     * Starts a new step of the waterfall: it waits for the loads before it.
     */
    public boolean blocking;
    public FrequencyPlan frequencyPlan;
    public int order;

    // Request values no config item fills yet; they travel to the request context and reports.
    public String gameType;
    public int sceneType;
    public String triggerId;
    public String sessionId;
    public String placementId;
    public String suuid;
    public String gdtPosId;
    public int slotMode;
    public String interactive;
    public String trackUrl;
    public int cpType;
    public int adSrc;

    public AdItem(String platform, String slotType, String subType) {
        this.platform = platform;
        this.slotType = slotType;
        this.subType = subType;
    }

    public static AdItem create(String platform, String slotType, String subType, String appId, String tagId, int price, int level) {
        AdItem item = new AdItem(platform, slotType, subType);
        item.appId = appId;
        item.tagId = tagId;
        item.biddingPrice = price;
        item.level = level;
        item.sdkVersion = PlatformUtils.sdkVersion(platform);
        return item;
    }

    /**
     * Key of the network source registered for this item.
     */
    public int getSourceKey() {
        return PlatformUtils.computeKey(platform, slotType, subType);
    }
}
