package app.ad.csj.material;

import android.app.Activity;

/**
 * Tells the CSJ SDK's own activities (its reward video player) from the app's.
 */
public class CsjActivityUtils {

    public static boolean isRewardVideoActivity(Activity activity) {
        return activity != null && activity.getClass().getName().startsWith("com.bykv.vk.openvk.");
    }
}
