// Stand-in for the Tanx SDK's native feed ad (com.alimm.tanx.core.ad.ad.feed.ITanxFeedAd).
package com.alimm.tanx.core.ad.ad.feed;

import android.view.View;

public interface ITanxFeedAd {
    View getAdView();
}
