// Stand-in for the Tanx SDK's template feed ad (com.alimm.tanx.ui.ad.express.feed.ITanxFeedExpressAd).
package com.alimm.tanx.ui.ad.express.feed;

import android.view.View;

public interface ITanxFeedExpressAd {
    View getAdView();
}
