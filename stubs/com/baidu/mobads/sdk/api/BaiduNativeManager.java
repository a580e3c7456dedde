// Stand-in for the Baidu SDK feed loader (com.baidu.mobads.sdk.api.BaiduNativeManager): loadFeedAd answers with one ad for the ad place id.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import standin.PlainAd;

public class BaiduNativeManager {

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> ads);

        void onNativeFail(int code, String msg);

        void onNoAd(int code, String msg);

        void onLpClosed();

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();
    }

    private final Context context;
    private final String adPlaceId;

    public BaiduNativeManager(Context context, String adPlaceId) {
        this.context = context;
        this.adPlaceId = adPlaceId;
    }

    public void setCacheVideoOnlyWifi(boolean onlyWifi) {
    }

    /**
     * The ad is made locally and onNativeLoad is the only callback, so onNativeFail and onNoAd
     * never fire here. The Baidu SDK loads feed ads over the network and can report either one.
     */
    public void loadFeedAd(RequestParameters params, FeedAdListener listener) {
        List<NativeResponse> ads = Collections.singletonList(new XAdNativeResponse(context, adPlaceId));
        PlainAd.post(() -> listener.onNativeLoad(ads));
    }
}
