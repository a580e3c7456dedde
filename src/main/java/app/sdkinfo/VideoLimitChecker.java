/*
 * Keeps the count of verified reward videos and the time of the last one in preferences.
 * todayCount gives 0 once that time is no longer today, and onRewardVerified counts up from it.
 */
package app.sdkinfo;

import android.content.Context;

import app.adv.config.AdConfigStore;

import com.xyz.sdk.e.CoreShadow;
import com.xyz.sdk.e.common.ISPUtils;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.utils.ITimeUtils;

import org.json.JSONObject;

/**
 * Counts the reward videos verified today against the cloud limit (video_max).
 */
public class VideoLimitChecker {

    public static final String KEY_COUNT = "KEY_ADV_VIDEO_COUNT";
    public static final String KEY_TIME = "KEY_ADV_VIDEO_TIME";

    private static Context context() {
        return CoreShadow.getInstance().getContext();
    }

    public static synchronized int todayCount() {
        ISPUtils sp = CM.use(ISPUtils.class);
        long last = sp.getLong(context(), KEY_TIME, 0L);
        return CM.use(ITimeUtils.class).isToday(last) ? sp.getInt(context(), KEY_COUNT, 0) : 0;
    }

    public static boolean isWithinLimit(int max) {
        // The stored count is never below 0, so the -1 that getMaxCount returns when no limit is
        // configured makes this false.
        return todayCount() < max;
    }

    public static synchronized void onRewardVerified() {
        ISPUtils sp = CM.use(ISPUtils.class);
        // Counting from todayCount makes the first verification of a new day store 1 rather than
        // yesterday's total plus one; synchronized keeps two verifications from storing the same
        // count.
        int count = todayCount() + 1;
        sp.putInt(context(), KEY_COUNT, count);
        sp.putLong(context(), KEY_TIME, System.currentTimeMillis());
    }

    /**
     * The configured daily limit; -1 when there is none.
     */
    public static int getMaxCount() {
        JSONObject config = AdConfigStore.getInstance().getConfig();
        return config != null ? config.optInt("video_max", -1) : -1;
    }
}
