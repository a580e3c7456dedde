// Stand-in for the Kuaishou SDK native ad (com.kwad.sdk.api.KsNativeAd): an image ad shown in the app's own views.
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import standin.PlainAds;

public class KsNativeAd extends KsAd {

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }

    KsNativeAd(KsScene scene) {
        super(scene);
    }

    public String getAdDescription() {
        return plain.title;
    }

    public String getAppName() {
        return null;
    }

    public String getAdSource() {
        return "";
    }

    /** 2: one image (1 would be a video, 3 a group of images). */
    public int getMaterialType() {
        return 2;
    }

    /** Not a download ad (1 would be one). */
    public int getInteractionType() {
        return 2;
    }

    public List<KsImage> getImageList() {
        return Collections.emptyList();
    }

    public View getVideoView(Context context, KsVideoPlayConfig config) {
        return view(context);
    }

    public void setDownloadListener(KsAppDownloadListener listener) {
    }

    /** onAdShow once container is on screen, onAdClicked for a click on one of the mapped views. */
    public void registerViewForInteraction(Activity activity, ViewGroup container, Map<View, Integer> views,
                                           AdInteractionListener l) {
        PlainAds.bind(container, () -> l.onAdShow(this), v -> l.onAdClicked(v, this), new ArrayList<>(views.keySet()));
    }
}
