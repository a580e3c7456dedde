package app.sdkinfo;

import android.text.TextUtils;

import app.ad.splash.AdSlotManager;
import app.adv.config.AdItem;

/**
 * Which splash plan items can be requested.
 */
public class WaterfallItemFilter {

    /**
     * The item's network has a splash factory registered.
     */
    public static boolean accept(AdItem item) {
        return isValid(item) && AdSlotManager.getInstance().tableCreatorRegistry.get(item.platform) != null;
    }

    /**
     * The item names a network and a slot id.
     */
    public static boolean isValid(AdItem item) {
        return item != null && !TextUtils.isEmpty(item.platform) && !TextUtils.isEmpty(item.tagId);
    }
}
