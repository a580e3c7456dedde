/*
 * Builds a slot's PlanSlotConfig from the polling data held in AdConfigStore. It returns null when
 * the key, the stored config or the slot entry is absent, or when parsing throws;
 * DefaultSlotConfigResolver then falls back to the default provider. Each plan entry for a known
 * platform becomes an AdItem, with a render type from mapSlotType and a list chosen by its weights
 * value.
 */
package app.adv.config;

import app.sdkinfo.PlatformUtils;
import app.adv.data.ConfigSnapshot;

import android.text.TextUtils;

import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.config.BaseSlotConfig;
import com.xyz.sdk.e.mediation.config.ISlotConfig;
import com.xyz.sdk.e.utils.IStringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class SlotConfigFactory {

    /**
     * Maps a slot type and template flag to a render type. For example, feed with advType 8 and
     * template gives video_patch, interstitial without template gives interstitial_self_render,
     * and any unlisted slot type gives unknown.
     */
    public static String mapSlotType(String slotType, String advType, boolean isTemplate) {
        if ("splash".equals(slotType)) {
            return "splash";
        } else if ("reward_video".equals(slotType)) {
            return isTemplate ? "reward_video2" : "reward_video";
        } else if ("feed".equals(slotType)) {
            if ("8".equals(advType)) {
                return isTemplate ? "video_patch" : "feed";
            }
            return isTemplate ? "feed_template" : "feed";
        } else if ("draw_video_feed".equals(slotType)) {
            return "draw_video_feed";
        } else if ("interstitial".equals(slotType)) {
            return isTemplate ? "interstitial" : "interstitial_self_render";
        } else if ("interstitial_full_video".equals(slotType)) {
            return "interstitial_fullscreen_video";
        } else if ("banner".equals(slotType)) {
            return "banner";
        } else {
            return "unknown";
        }
    }

    public static ISlotConfig createSlotConfig(String slotNameStr, String slotTypeStr) {
        try {
            // Slot entries in the stored config are looked up by this derived key, while setSlot
            // keeps the original name.
            String slotName = PlatformUtils.shortMd5Key(slotNameStr);
            if (TextUtils.isEmpty(slotName)) {
                return null;
            }
            ConfigSnapshot configStore = AdConfigStore.getInstance();
            JSONObject cachedRoot = configStore.getConfig();
            if (cachedRoot == null) {
                return null;
            }

            String did = cachedRoot.optString("did");
            JSONObject obj = cachedRoot.optJSONObject(slotName);
            if (obj == null) {
                return null;
            }

            BaseSlotConfig slotConfigImpl = new PlanSlotConfig();
            // Stamped with the store version so that DefaultSlotConfigResolver reuses this config
            // until new polling data is stored.
            slotConfigImpl.setVersion(configStore.getVersion());
            slotConfigImpl.setSlot(slotNameStr);
            boolean onoff = obj.optBoolean("onoff");
            slotConfigImpl.setConfigOn(onoff);
            String pid = obj.optString("pid");
            String advType = obj.optString("advType");
            slotConfigImpl.setInterval(CM.use(IStringUtils.class).intValue(obj.optString("interval"), 0));
            slotConfigImpl.setOverTime(CM.use(IStringUtils.class).longValue(obj.optString("ot"), 0L));
            slotConfigImpl.setNumOfReq(obj.optInt("numOfReq", 1));
            // 金币回传信息
            slotConfigImpl.setCoinRange(obj.optString("coinrange"));
            // 是否使用测试广告位
            slotConfigImpl.setUseTest(obj.optString("useTest"));
            // If the plan array is missing, length throws, and the catch below returns null for
            // the whole slot.
            JSONArray planArray = obj.optJSONArray("plan");
            int planLength = planArray.length();
            for (int i = 0; i < planLength; i++) {
                JSONObject planObj = planArray.getJSONObject(i);
                String platform = planObj.optString("platform");
                // Plans for platforms that PlatformUtils does not recognise are skipped.
                if (PlatformUtils.isKnownPlatform(platform)) {
                    boolean isTemplate = planObj.optInt("istemplate") == 1;
                    String slotType = mapSlotType(slotTypeStr, advType, isTemplate);
                    AdItem adItem = new AdItem(platform, slotTypeStr, slotType);
                    adItem.biddingPrice = CM.use(IStringUtils.class).intValue(planObj.optString("weights"), 0);
                    int lowPrice = CM.use(IStringUtils.class).intValue(planObj.optString("lowprice"), 0);
                    adItem.lowPrice = lowPrice;
                    // A floor above the bid drops the plan: weights 50 with lowprice 80 is
                    // skipped, while weights 80 with lowprice 50 is kept; a zero on either side
                    // skips this check.
                    if (adItem.biddingPrice > 0 && lowPrice > 0 && lowPrice > adItem.biddingPrice) {
                        continue;
                    }

                    adItem.appId = planObj.optString("appid");
                    adItem.tagId = planObj.optString("tagid");
                    int level = planObj.optInt("level");
                    // Level 3 is stored as 4; any other level leaves the AdItem's own default.
                    if (level == 1) {
                        adItem.level = 1;
                    } else if (level == 2) {
                        adItem.level = 2;
                    } else if (level == 3) {
                        adItem.level = 4;
                    }
                    adItem.group = planObj.optString("group");
                    adItem.numbers = CM.use(IStringUtils.class).intValue(planObj.optString("numbers"), 1);
                    adItem.platform = platform;
                    adItem.sdkVersion = PlatformUtils.sdkVersion(platform);
                    adItem.did = did;
                    adItem.pid = pid;
                    // 权重为-2表示OCPA计划
                    if (adItem.biddingPrice == -2) {
                        // A −2 weight without a tag id is discarded. Other negatives go to the
                        // unpriced list, positives to the priced list, and 0, the default for a
                        // missing weights value, to none.
                        if (!TextUtils.isEmpty(adItem.tagId)) {
                            slotConfigImpl.setOCPAPlan(adItem);
                        }
                    } else if (adItem.biddingPrice < 0) {
                        slotConfigImpl.addUnPricePlan(adItem);
                    } else if (adItem.biddingPrice > 0) {
                        slotConfigImpl.addPlan(adItem);
                    }
                }
            }
            // Read from the root config, not the slot entry; 0 when the key is absent.
            int videoMax = cachedRoot.optInt("video_max");
            slotConfigImpl.setVideoMaxNum(videoMax);
            return slotConfigImpl;
        } catch (Exception e) {
        }
        return null;
    }
}
