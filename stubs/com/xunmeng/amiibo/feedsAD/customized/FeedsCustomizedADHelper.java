// Stand-in for the PDD ad SDK's feed loader (com.xunmeng.amiibo.feedsAD.customized.FeedsCustomizedADHelper): one ad built from the slot id.
package com.xunmeng.amiibo.feedsAD.customized;

import com.xunmeng.amiibo.AdvertParam;
import com.xunmeng.amiibo.ULinkSdk;

import java.util.Collections;

public class FeedsCustomizedADHelper {
    public static void fetchFeedsAd(AdvertParam param, FeedsCustomizedADListener listener) {
        FeedsCustomizedAD ad = new FeedsCustomizedAD();
        ad.build(ULinkSdk.application, "PDD", param.slotId, listener, () -> listener.onAdFetch(Collections.singletonList(ad)));
    }
}
