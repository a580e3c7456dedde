package com.xyz.sdk.e.utils;

import app.adv.config.AdConfigStore;
import app.sdkinfo.PlatformUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Page types of a multiple slot, by ad type, from the slot's "pages" object in the cloud config.
 */
public class MultipleSlotUtils {

    public static HashMap<String, String> getPageMap(String pgtype) {
        JSONObject config = AdConfigStore.getInstance().getConfig();
        JSONObject slot = config != null ? config.optJSONObject(PlatformUtils.shortMd5Key(pgtype)) : null;
        JSONObject pages = slot != null ? slot.optJSONObject("pages") : null;
        if (pages == null) {
            return null;
        }
        HashMap<String, String> map = new HashMap<>();
        Iterator<String> keys = pages.keys();
        while (keys.hasNext()) {
            String type = keys.next();
            map.put(type, pages.optString(type));
        }
        return map;
    }
}
