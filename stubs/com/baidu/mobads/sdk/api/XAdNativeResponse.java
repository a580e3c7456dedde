// Stand-in for the Baidu SDK native ad object (com.baidu.mobads.sdk.api.XAdNativeResponse): a large-image ad shown in the app's own views.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;

import java.util.Collections;
import java.util.List;

import standin.PlainAds;

public class XAdNativeResponse extends BaiduAd implements NativeResponse {

    XAdNativeResponse(Context context, String adPlaceId) {
        super(context, adPlaceId);
    }

    @Override
    public MaterialType getMaterialType() {
        return MaterialType.NORMAL;
    }

    /** 28: one large image. */
    @Override
    public int getStyleType() {
        return 28;
    }

    @Override
    public String getTitle() {
        return plain.title;
    }

    @Override
    public String getDesc() {
        return plain.title;
    }

    /**
     * This stub has no creative, so there is no image URL and the picture size is 0 by 0. The
     * Baidu SDK returns the served ad's image and its size.
     */
    @Override
    public String getImageUrl() {
        return null;
    }

    @Override
    public int getMainPicWidth() {
        return 0;
    }

    @Override
    public int getMainPicHeight() {
        return 0;
    }

    @Override
    public List<String> getMultiPicUrls() {
        return Collections.emptyList();
    }

    @Override
    public boolean isNeedDownloadApp() {
        return false;
    }

    /** Below 0: no download started. */
    @Override
    public int getDownloadStatus() {
        return -1;
    }

    @Override
    public void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener l) {
        PlainAds.bind(container, l::onADExposed, v -> l.onAdClick(), clickViews, creativeViews);
    }
}
