/*
 * Keeps the user's historical province and city names and ids, loads them from preferences when
 * the singleton is built, and refreshes them from the server when an activity starts. A refresh is
 * skipped while one is in flight or when the last successful fetch is under an hour old. The
 * timestamp is saved only on a "0" reply, so failed fetches are retried at the next activity
 * start. A successful reply overwrites both the fields and their stored copies.
 */
package com.rallero.business.common.state;

import android.app.Activity;

import com.rallero.business.ApiUrls;
import com.rallero.business.app.base.ActivityLifecycleHooks.ActivityStateListener;
import com.rallero.business.common.storage.prefs.SpUtils;
import com.rallero.business.network.HttpHelper;
import com.rallero.business.network.ResponseCallback;

import java.util.HashMap;

import org.json.JSONObject;

public class RegionHistory {

    private static RegionHistory instance;

    public static RegionHistory getInstance() {
        if (instance == null) {
            synchronized (RegionHistory.class) {
                if (instance == null) {
                    instance = new RegionHistory();
                }
            }
        }
        return instance;
    }

    private final String provinceKey = "history_list_province";
    private final String provinceIdKey = "history_list_province_id";
    private final String cityKey = "history_list_city";
    private final String cityIdKey = "history_list_city_id";
    private final String lastFetchKey = "history_list_last_get_time";

    /**
     * 1000 * 60 * 60 = 3,600,000 ms, well within int range before widening to long.
     */
    private final long cacheDurationMs = 1000 * 60 * 60; // 1h
    private boolean loading;

    private String province;
    private String provinceId;
    private String city;
    private String cityId;


    /**
     * Gives the fields their last persisted values before any network reply; each is "" if it was
     * never saved.
     */
    private RegionHistory() {
        province = SpUtils.getString(provinceKey, "");
        provinceId = SpUtils.getString(provinceIdKey, "");
        city = SpUtils.getString(cityKey, "");
        cityId = SpUtils.getString(cityIdKey, "");
    }

    /**
     * Refreshes happen only when this listener receives onActivityStarted; stopping an activity
     * does nothing.
     */
    public ActivityStateListener lifecycleCallback
            = new ActivityStateListener() {
        @Override
        public void onActivityStarted(Activity activity) {
            refreshIfStale();
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }
    };

    private void refreshIfStale() {
        if (loading) {
            return;
        }
        long lastFetch = SpUtils.getLong(lastFetchKey, 0L);
        // A missing timestamp reads as 0, so the difference is huge and the fetch proceeds; a
        // fetch 30 minutes ago gives 1,800,000 < 3,600,000 and returns.
        if (System.currentTimeMillis() - lastFetch < cacheDurationMs) {
            return;
        }

        loading = true;

        HttpHelper.postJson(ApiUrls.USER_SPHERE_URL,
                new HashMap<String, String>(),
                new ResponseCallback() {
                    @Override
                    public void onSuccess(String resultData) {
                        try {
                            JSONObject jsonObject = new JSONObject(resultData);
                            String code = jsonObject.optString("code");
                            if ("0".equals(code)) {
                                // If "data" is missing, this is null and the first optString
                                // throws, caught below, so no field or timestamp changes; missing
                                // keys inside it become "".
                                JSONObject dataObject = jsonObject.optJSONObject("data");

                                province = dataObject.optString("hispidc");
                                provinceId = dataObject.optString("hispid");
                                city = dataObject.optString("hiscidc");
                                cityId = dataObject.optString("hiscid");

                                // 本地持久化
                                SpUtils.putString(provinceKey, province);
                                SpUtils.putString(provinceIdKey, provinceId);
                                SpUtils.putString(cityKey, city);
                                SpUtils.putString(cityIdKey, cityId);
                                SpUtils.putLong(lastFetchKey, System.currentTimeMillis());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Cleared after both a parsed reply and a caught exception, so the next
                        // activity start can try again.
                        loading = false;
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        loading = false;
                    }

                });
    }
}
