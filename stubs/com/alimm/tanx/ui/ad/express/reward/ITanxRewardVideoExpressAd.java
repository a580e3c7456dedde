// Stand-in for the Tanx SDK's reward video ad (com.alimm.tanx.ui.ad.express.reward.ITanxRewardVideoExpressAd).
package com.alimm.tanx.ui.ad.express.reward;

import android.app.Activity;

public interface ITanxRewardVideoExpressAd {
    void show(Activity activity);
}
