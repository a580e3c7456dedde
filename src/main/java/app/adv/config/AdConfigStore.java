/*
 * Holds the adv_position JSON config in a singleton that is created lazily. The constructor
 * restores the last saved config and version from preferences. update replaces both, stamps the
 * version with the current time and writes them back, and the synchronized getters read them.
 * plans flattens every slot's plan array, and the platform and frequency queries are built from
 * that flat list.
 */
package app.adv.config;

import android.content.Context;

import app.adv.data.ConfigSnapshot;
import app.cache.plan.FrequencyPlan;

import com.xyz.sdk.e.CoreShadow;
import com.xyz.sdk.e.common.ISPUtils;
import com.xyz.sdk.e.components.CM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps the polled adv_position config (slots keyed by the short MD5 of their name, plus did and
 * video_max), in memory and in preferences. The version changes with every update.
 */
public class AdConfigStore implements ConfigSnapshot {

    public static final String KEY_CONFIG = "KEY_ADV_POSITION_CONFIG";
    public static final String KEY_VERSION = "KEY_ADV_POSITION_VERSION";

    /**
     * This uses double-checked locking; volatile makes a fully built instance visible to threads
     * that skip the lock.
     */
    public static volatile AdConfigStore instance;

    public JSONObject config;
    public long version;

    public static AdConfigStore getInstance() {
        if (instance == null) {
            synchronized (AdConfigStore.class) {
                if (instance == null) {
                    instance = new AdConfigStore();
                }
            }
        }
        return instance;
    }

    /**
     * If the saved string is not valid JSON, config stays null and version stays 0, the same as a
     * first run with nothing saved.
     */
    public AdConfigStore() {
        Context context = CoreShadow.getInstance().getContext();
        ISPUtils sp = CM.use(ISPUtils.class);
        try {
            String saved = sp.getString(context, KEY_CONFIG, null);
            if (saved != null) {
                config = new JSONObject(saved);
                version = sp.getLong(context, KEY_VERSION, 0L);
            }
        } catch (Exception ignored) {
        }
    }

    public synchronized void update(JSONObject advPosition) {
        // A null config is ignored, so the previous config, its version and the saved copy all
        // stay.
        if (advPosition == null) {
            return;
        }
        config = advPosition;
        // The version is wall-clock milliseconds, so callers that compare versions see a change on
        // every update, even when the JSON is the same.
        version = System.currentTimeMillis();
        Context context = CoreShadow.getInstance().getContext();
        ISPUtils sp = CM.use(ISPUtils.class);
        sp.putString(context, KEY_CONFIG, advPosition.toString());
        sp.putLong(context, KEY_VERSION, version);
    }

    @Override
    public synchronized JSONObject getConfig() {
        return config;
    }

    @Override
    public synchronized long getVersion() {
        return version;
    }

    /**
     * Returns a new list, which is empty when there is no config. Keys whose value is not an
     * object, slots without a plan array and plan entries that are not objects are all skipped.
     */
    private List<JSONObject> plans() {
        List<JSONObject> list = new ArrayList<>();
        JSONObject root = getConfig();
        if (root == null) {
            return list;
        }
        Iterator<String> keys = root.keys();
        while (keys.hasNext()) {
            JSONObject slot = root.optJSONObject(keys.next());
            JSONArray plan = slot != null ? slot.optJSONArray("plan") : null;
            for (int i = 0; plan != null && i < plan.length(); i++) {
                JSONObject item = plan.optJSONObject(i);
                if (item != null) {
                    list.add(item);
                }
            }
        }
        return list;
    }

    /**
     * Network name to app id, over every plan of every slot.
     */
    public Map<String, String> getPlatformInfo() {
        Map<String, String> info = new HashMap<>();
        for (JSONObject item : plans()) {
            String platform = item.optString("platform");
            // The first plan seen for a network sets its app id, and later plans for the same
            // network don't change it. Plans with an empty platform are skipped.
            if (platform.length() > 0 && !info.containsKey(platform)) {
                info.put(platform, item.optString("appid"));
            }
        }
        return info;
    }

    /**
     * Limits of the plan items that carry interval, hourlimit or daylimit; a missing limit is none.
     */
    public List<FrequencyPlan> getFrequencyPlans() {
        List<FrequencyPlan> list = new ArrayList<>();
        for (JSONObject item : plans()) {
            // An item needs a non-empty tagid and at least one limit key. For example, {tagid:
            // "a", daylimit: 5} yields interval 0, hourLimit Integer.MAX_VALUE and dayLimit 5.
            if (item.optString("tagid").length() == 0
                    || !(item.has("interval") || item.has("hourlimit") || item.has("daylimit"))) {
                continue;
            }
            FrequencyPlan plan = new FrequencyPlan();
            plan.tagId = item.optString("tagid");
            plan.interval = item.optInt("interval", 0);
            plan.hourLimit = item.optInt("hourlimit", Integer.MAX_VALUE);
            plan.dayLimit = item.optInt("daylimit", Integer.MAX_VALUE);
            list.add(plan);
        }
        return list;
    }
}
