// Stand-in for the Tanx SDK's ad loader (com.alimm.tanx.ui.ad.loader.ITanxAdLoader).
package com.alimm.tanx.ui.ad.loader;

import com.alimm.tanx.core.ad.ad.feed.ITanxFeedAd;
import com.alimm.tanx.core.ad.loader.ITanxRequestLoader;
import com.alimm.tanx.core.request.TanxAdSlot;
import com.alimm.tanx.core.request.TanxError;
import com.alimm.tanx.ui.ad.express.feed.ITanxFeedExpressAd;
import com.alimm.tanx.ui.ad.express.reward.ITanxRewardVideoExpressAd;
import com.alimm.tanx.ui.ad.express.splash.ITanxSplashExpressAd;

import java.util.List;

import standin.PlainAd;

public interface ITanxAdLoader {
    void loadFeedAd(TanxAdSlot slot, OnAdLoadListener<ITanxFeedExpressAd> listener);

    void loadSplashAd(TanxAdSlot slot, OnAdLoadListener<ITanxSplashExpressAd> listener, long timeout);

    void loadRewardVideoAd(TanxAdSlot slot, OnRewardAdLoadListener<ITanxRewardVideoExpressAd> listener, long timeout);

    void request(TanxAdSlot slot, ITanxRequestLoader.ITanxRequestListener<ITanxFeedAd> listener);

    /** Also hears the ad's show/click/close. */
    interface OnAdLoadListener<T> extends PlainAd.Listener {
        void onLoaded(List<T> ads);

        void onError(TanxError error);

        void onTimeOut();
    }

    /** Also hears the ad's show/reward/click/close. */
    interface OnRewardAdLoadListener<T> extends PlainAd.Listener {
        void onLoaded(List<T> ads);

        void onRewardVideoCached(T ad);

        void onError(TanxError error);

        void onTimeOut();
    }
}
