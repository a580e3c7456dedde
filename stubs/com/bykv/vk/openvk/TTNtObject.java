// Stand-in for the CSJ SDK native ad (com.bykv.vk.openvk.TTNtObject): shown in the app's own views.
package com.bykv.vk.openvk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

import standin.PlainAds;

public class TTNtObject extends CsjAd {

    public interface AdInteractionListener {
        void onClicked(View view, TTNtObject ad);

        void onCreativeClick(View view, TTNtObject ad);

        void onShow(TTNtObject ad);
    }

    TTNtObject(Context context, VfSlot slot) {
        super(context, slot);
    }

    public String getTitle() {
        return plain.title;
    }

    public String getDescription() {
        return plain.title;
    }

    public String getSource() {
        return "";
    }

    public List<TTImage> getImageList() {
        return Collections.emptyList();
    }

    /** 3: one large image. */
    public int getImageMode() {
        return 3;
    }

    public ComplianceInfo getComplianceInfo() {
        return null;
    }

    /** onShow once container is on screen; a click on a creative view is a creative click, on the others a click. */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           List<View> otherViews, View dislikeView, AdInteractionListener listener) {
        PlainAds.bind(container, () -> listener.onShow(this), v -> {
            if (creativeViews != null && creativeViews.contains(v)) {
                listener.onCreativeClick(v, this);
            } else {
                listener.onClicked(v, this);
            }
        }, clickViews, creativeViews, otherViews);
    }
}
