// Stand-in for the Mintegral SDK native loader (com.mbridge.msdk.out.MBNativeHandler): load answers with "ad_num" campaigns for the unit id.
package com.mbridge.msdk.out;

import android.content.Context;
import android.view.View;

import com.mbridge.msdk.MBridgeConstans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.PlainAd;
import standin.PlainAds;

public class MBNativeHandler {
    private final Map<String, Object> properties;
    private final Context context;
    private NativeListener.NativeAdListener adListener;

    public static Map<String, Object> getNativeProperties(String placementId, String unitId) {
        Map<String, Object> map = new HashMap<>();
        map.put(MBridgeConstans.PLACEMENT_ID, placementId);
        map.put("unit_id", unitId);
        return map;
    }

    public MBNativeHandler(Map<String, Object> properties, Context context) {
        this.properties = properties;
        this.context = context;
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        adListener = listener;
    }

    /**
     * This stub drops the tracking listener, so no download or install callbacks come; the SDK
     * stores it.
     */
    public void setTrackingListener(NativeListener.NativeTrackingListener listener) {
    }

    public void load() {
        Object num = properties.get("ad_num");
        List<Campaign> campaigns = new ArrayList<>();
        for (int i = 0; i < Math.max(1, num instanceof Integer ? (Integer) num : 1); i++) {
            campaigns.add(new Campaign(context, String.valueOf(properties.get("unit_id"))));
        }
        PlainAd.post(() -> adListener.onAdLoaded(campaigns, 0));
    }

    /** onLoggingImpression once view is on screen, onAdClick for a click on one of the views. */
    public void registerView(View view, List<View> clickViews, Campaign campaign) {
        PlainAds.bind(view, () -> adListener.onLoggingImpression(0), v -> adListener.onAdClick(campaign), clickViews);
    }
}
