// Stand-in for the Baidu SDK splash (com.baidu.mobads.sdk.api.SplashAd): load gives one ad, show puts it in the container; closing it dismisses.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.ViewGroup;

import standin.PlainAd;

public class SplashAd extends BaiduAd {
    private final SplashInteractionListener listener;

    public SplashAd(Context context, String adPlaceId, RequestParameters params, SplashInteractionListener l) {
        super(context, adPlaceId);
        listener = l;
        plain.listener = new PlainAd.Listener() {
            @Override
            public void onAdShow() {
                l.onAdPresent();
            }

            @Override
            public void onAdClick() {
                l.onAdClick();
            }

            @Override
            public void onAdClose() {
                l.onAdDismissed();
            }
        };
    }

    public void load() {
        PlainAd.post(() -> {
            listener.onADLoaded();
            listener.onAdCacheSuccess();
        });
    }

    public void show(ViewGroup container) {
        plain.showIn(container);
    }

    /**
     * destroy releases nothing in this stub.
     */
    public void destroy() {
    }
}
