// Stand-in for the Tanx SDK entry (com.alimm.tanx.ui.TanxSdk): init succeeds, loads answer one ad built from the slot's pid.
package com.alimm.tanx.ui;

import android.app.Application;
import android.content.Context;

import com.alimm.tanx.core.TanxInitListener;
import com.alimm.tanx.core.ad.ad.feed.ITanxFeedAd;
import com.alimm.tanx.core.ad.loader.ITanxRequestLoader;
import com.alimm.tanx.core.request.TanxAdSlot;
import com.alimm.tanx.core.request.TanxError;
import com.alimm.tanx.ui.ad.express.feed.ITanxFeedExpressAd;
import com.alimm.tanx.ui.ad.express.reward.ITanxRewardVideoExpressAd;
import com.alimm.tanx.ui.ad.express.splash.ITanxSplashExpressAd;
import com.alimm.tanx.ui.ad.loader.ITanxAdLoader;

import java.util.Collections;

import standin.PlainAd;

public class TanxSdk {
    private static final TanxSdk MANAGER = new TanxSdk();
    public static TanxConfig config;

    public static void init(Application application, TanxConfig tanxConfig, TanxInitListener listener) {
        config = tanxConfig;
        // Init always reports success here, without checking the config; the real SDK can report
        // errors through the listener.
        PlainAd.post(listener::success);
    }

    /** The manager is the SDK object itself. */
    public static TanxSdk getSDKManager() {
        return MANAGER;
    }

    public ITanxAdLoader createAdLoader(Context context) {
        return new Loader(context);
    }

    static class Ad extends PlainAd implements ITanxFeedAd, ITanxFeedExpressAd, ITanxSplashExpressAd, ITanxRewardVideoExpressAd {
    }

    static class Loader implements ITanxAdLoader {
        final Context context;

        Loader(Context context) {
            this.context = context;
        }

        @Override
        public void loadFeedAd(TanxAdSlot slot, OnAdLoadListener<ITanxFeedExpressAd> listener) {
            // Each load in this stub builds one ad on the device from the slot's pid and never
            // fails or goes to the network; the real SDK requests ads over the network.
            Ad ad = new Ad();
            ad.build(context, "Tanx", slot.pid, listener, () -> listener.onLoaded(Collections.singletonList(ad)));
        }

        @Override
        public void loadSplashAd(TanxAdSlot slot, OnAdLoadListener<ITanxSplashExpressAd> listener, long timeout) {
            Ad ad = new Ad();
            ad.build(context, "Tanx", slot.pid, listener, () -> listener.onLoaded(Collections.singletonList(ad)));
        }

        @Override
        public void loadRewardVideoAd(TanxAdSlot slot, OnRewardAdLoadListener<ITanxRewardVideoExpressAd> listener, long timeout) {
            Ad ad = new Ad();
            ad.reward = true;
            ad.onUsed = () -> listener.onError(new TanxError());
            ad.build(context, "Tanx", slot.pid, listener, () -> {
                listener.onLoaded(Collections.singletonList(ad));
                listener.onRewardVideoCached(ad);
            });
        }

        @Override
        public void request(TanxAdSlot slot, ITanxRequestLoader.ITanxRequestListener<ITanxFeedAd> listener) {
            Ad ad = new Ad();
            ad.build(context, "Tanx", slot.pid, listener, () -> listener.onSuccess(Collections.singletonList(ad)));
        }
    }
}
