// Stand-in for the PDD ad SDK's feed listener (com.xunmeng.amiibo.feedsAD.customized.FeedsCustomizedADListener).
package com.xunmeng.amiibo.feedsAD.customized;

import java.util.List;

import standin.PlainAd;

/** Also hears the ad's show/click/close. */
public interface FeedsCustomizedADListener extends PlainAd.Listener {
    void onAdFetch(List<FeedsCustomizedAD> ads);

    void onAdError(int code);
}
