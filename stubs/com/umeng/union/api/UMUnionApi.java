// Stand-in for the Umeng union loader (com.umeng.union.api.UMUnionApi): one ad per load, built from the slot id.
package com.umeng.union.api;

import android.app.Activity;

import com.umeng.union.UMNativeAD;

import standin.PlainAd;

public class UMUnionApi {

    public void loadFeedAd(UMAdConfig config, AdLoadListener<UMNativeAD> listener) {
        UMNativeAD.load(null, config, listener);
    }

    public void loadInterstitialAd(Activity activity, UMAdConfig config, AdLoadListener<AdDisplay> listener) {
        UMNativeAD.load(activity, config, listener);
    }

    /** Also hears the ad's show/click/close. */
    public interface AdLoadListener<T> extends PlainAd.Listener {
        default void onSuccess(T ad) {
        }
    }

    /** A full-screen ad. */
    public interface AdDisplay {
        void show(Activity activity);
    }
}
