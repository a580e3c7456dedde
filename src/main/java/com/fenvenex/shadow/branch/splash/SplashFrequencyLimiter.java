/*
 * Decides whether a splash ad may show, using day-scoped counters kept in SpUtils as
 * "timestamp,count" strings. shouldShowAd advances the real-time counter on every call. It then
 * checks the exposure rule (read from storage once and cached in a static field), a 10-second
 * guard, the count threshold, the minimum interval and the daily cap. An accepted show is only
 * staged in memory, and flushPendingRecord later writes it to storage, which SplashPresenter does
 * when an ad is presented.
 */
package com.fenvenex.shadow.branch.splash;

import android.text.TextUtils;

import com.rallero.business.common.storage.prefs.SpUtils;
import com.rallero.lib.common.util.AppUtil;
import com.rallero.lib.common.utils.DateUtils;

import org.json.JSONObject;

/**
 * Splash频率限制器
 */
public class SplashFrequencyLimiter {

    //广告策略源
    private static final String SP_ADV_EXPOSURE_DATA = "key_adv_splash_exposure_data";

    //开屏广告实时次数
    private static final String SP_SPLASH_REAL_TIME_NUM = "key_adv_splash_real_time_num";

    //开屏广告有效展示次数
    private static final String SP_SPLASH_VALID_TIME_NUM = "key_adv_splash_valid_time_num";

    /**
     * Holds the "time,count" pair staged by the last accepted shouldShowAd. It is never cleared,
     * so a repeated flush rewrites the same pair.
     */
    private static String tempValidData = "";

    //广告展示规则，几次后展示，展示封顶，展示间隔
    private static ExposureRule exposureConfig;

    /**
     * 是否展示广告
     *
     * @return 是 | 否
     */
    public static boolean shouldShowAd() {
        // 更新展示次数
        int interactionCount = incrementCount(SP_SPLASH_REAL_TIME_NUM);

        // 判断广告展示策略配置信息
        ExposureRule adCfg = getExposureConfig();
        // The rule is null only when none was ever saved or parsed, so no ad shows before a rule
        // exists.
        if (adCfg == null) {
            return false;
        }
        //记录间隔10秒
        long recordTimestamp = SpUtils.getLong("key_indulge_time", 0L);
        // No ad shows within 10 s of the stored key_indulge_time. The real-time counter has
        // already been advanced by this point anyway.
        if (System.currentTimeMillis() - recordTimestamp < 10_000) {
            return false;
        }

        // 更新有效展示次数
        if (interactionCount >= adCfg.getNumber()) {
            // These defaults describe a first valid show today: no prior timestamp and a count of
            // 1.
            long validTimestamp = 0;
            int validCount = 1;
            // 如果已累计过有效展示，累加之
            String recordData = SpUtils.getString(SP_SPLASH_VALID_TIME_NUM, "");
            long currentTime = System.currentTimeMillis();
            if (!TextUtils.isEmpty(recordData)) {
                String[] splitRes = recordData.split(",");
                // Example: a stored "T,2" with T today gives validCount 3. If T is an earlier day,
                // the count restarts at 1 but validTimestamp stays T and still feeds the interval
                // check.
                if (splitRes.length == 2) {
                    validTimestamp = Long.valueOf(splitRes[0]);
                    if (DateUtils.isToday(validTimestamp)) {
                        // 仍然是当天，累加之
                        validCount += AppUtil.parseInt(splitRes[1]);
                    }
                }
            }
            //展示间隔
            long interval = Math.max(adCfg.getInterval(), 10_000);
            //判断间隔
            if (validTimestamp > 0 && currentTime > validTimestamp && currentTime - validTimestamp < interval) {
                // The gap is at least 10 s even if the rule asks for less. For example, a rule
                // interval of 5000 ms with the last show 7 s ago still returns false here. A
                // stored time in the future skips this check.
                return false;
            }
            // 判断展示封顶
            if (validCount > adCfg.getCap()) {
                // A cap of -1 from a rejected rule makes every attempt fail here, because
                // validCount is at least 1.
                return false;
            }
            // The show is only staged, so an ad that is never presented does not use up the cap.
            tempValidData = currentTime + "," + validCount;
            return true;
        }
        // This is reached below the threshold. For example, with number 3 the first two counts of
        // the day return false.
        return false;
    }

    /**
     * 存储策略结构
     *
     * @param jsonObject 策略实体
     */
    public static void saveExposureData(JSONObject jsonObject) {
        // Null input leaves both the stored rule and the cached rule untouched.
        if (jsonObject != null) {
            SpUtils.putString(SP_ADV_EXPOSURE_DATA, jsonObject.toString());
            // parseExposureConfig writes into the static instance itself, so the assignment after
            // it repeats what it already set.
            ExposureRule data = parseExposureConfig(jsonObject.toString());
            exposureConfig = data;
        }
    }

    public static ExposureRule getExposureConfig() {
        // This is a lazy load: storage is read only while no rule is cached.
        if (exposureConfig != null) {
            return exposureConfig;
        }
        exposureConfig = parseExposureConfig(SpUtils.getString(SP_ADV_EXPOSURE_DATA, ""));
        return exposureConfig;
    }

    private static ExposureRule parseExposureConfig(String jsonStr) {
        if (!AppUtil.isEmpty(jsonStr)) {
            try {
                JSONObject json = new JSONObject(jsonStr);
                String type = json.optString("type");
                int number = json.optInt("number");
                int cap = json.optInt("cap");
                // The rule's interval arrives in seconds and is stored in milliseconds, so 30
                // becomes 30000.
                long interval = json.optLong("interval") * 1000;
                if (exposureConfig == null) {
                    exposureConfig = new ExposureRule();
                }
                // A rule with no type, or with a cap of zero or less, is turned into cap -1, which
                // blocks all shows.
                if (!TextUtils.isEmpty(type) && cap > 0) {
                    exposureConfig.setCap(cap);
                    exposureConfig.setInterval(interval);
                    exposureConfig.setNumber(number);
                } else {
                    exposureConfig.setCap(-1);
                    exposureConfig.setInterval(0);
                    exposureConfig.setNumber(0);
                }
            } catch (Exception e) {
                //跳过
            }
        }
        // On empty input or a JSON error, the previously cached rule is returned, which may be
        // null.
        return exposureConfig;
    }

    /**
     * Adds one to a stored "timestamp,count" pair, or restarts at 1 when the timestamp is not
     * today. It always rewrites the pair with the current time. Example: "T,4" with T today stores
     * "now,5" and returns 5.
     */
    private static int incrementCount(String countKey) {
        if (TextUtils.isEmpty(countKey)) {
            return 1;
        }

        int count = 1;
        String recordData = SpUtils.getString(countKey, "");

        if (!TextUtils.isEmpty(recordData)) {
            String[] splitRes = recordData.split(",");
            long timestamp = Long.valueOf(splitRes[0]);
            // 判断当前是否是同一天
            count += AppUtil.parseInt(splitRes[1]);
            if (!DateUtils.isToday(timestamp)) {
                // 不是一天，重新置位
                count = 1;
            }
        }

        SpUtils.putString(countKey, System.currentTimeMillis() + "," + count);
        return count;
    }

    /**
     * 记录展示次数
     */
    public static void flushPendingRecord() {
        // An empty value means no show has been accepted yet, so storage is left as it is.
        if (TextUtils.isEmpty(tempValidData)) {
            return;
        }
        SpUtils.putString(SP_SPLASH_VALID_TIME_NUM, tempValidData);
    }

}
