// Stand-in for the Baidu SDK native ad (com.baidu.mobads.sdk.api.NativeResponse).
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.List;

public interface NativeResponse {

    enum MaterialType {
        NORMAL, VIDEO
    }

    interface AdInteractionListener {
        void onADExposed();

        void onADExposureFailed(int reason);

        void onADStatusChanged();

        void onAdClick();

        void onAdUnionClick();
    }

    String getECPMLevel();

    void biddingSuccess(String secondPrice);

    void biddingFail(String reason);

    MaterialType getMaterialType();

    int getStyleType();

    String getTitle();

    String getDesc();

    String getImageUrl();

    int getMainPicWidth();

    int getMainPicHeight();

    List<String> getMultiPicUrls();

    boolean isNeedDownloadApp();

    int getDownloadStatus();

    void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews,
                                    AdInteractionListener listener);
}
