package com.xyz.sdk.e.source.csj.onepointfive;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.bykv.vk.openvk.TTNtObject;
import com.bykv.vk.openvk.TTVfObject;
import com.bykv.vk.openvk.VfSlot;

import embedded.vfmaterial.item.VfObjectGroup;

import java.util.Collections;
import java.util.List;

/**
 * A group of CSJ feed ads side by side in a horizontal row, each one registered with the SDK.
 */
public class TTFeedOnePointFiveView extends HorizontalScrollView {

    public final VfSlot slot;
    public final int adCount;
    public final LinearLayout row;
    public TTNtObject.AdInteractionListener listener;

    public TTFeedOnePointFiveView(Context context, VfSlot slot, int adCount) {
        super(context);
        this.slot = slot;
        this.adCount = adCount;
        row = new LinearLayout(context);
        addView(row);
    }

    public void setAdInteractionListener(TTNtObject.AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the group's ads, at most adCount of them when it is set.
     */
    public void setData(VfObjectGroup group, List<TTVfObject> objects) {
        row.removeAllViews();
        int n = adCount > 0 ? Math.min(adCount, objects.size()) : objects.size();
        for (int i = 0; i < n; i++) {
            TTVfObject ad = objects.get(i);
            View adView = ad.getAdView();
            LinearLayout cell = new LinearLayout(getContext());
            cell.addView(adView);
            row.addView(cell);
            ad.registerViewForInteraction(cell, Collections.singletonList(adView), null, null, null, listener);
        }
    }
}
