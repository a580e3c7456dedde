// Stand-in for the Tanx SDK's splash ad (com.alimm.tanx.ui.ad.express.splash.ITanxSplashExpressAd).
package com.alimm.tanx.ui.ad.express.splash;

import android.view.View;

public interface ITanxSplashExpressAd {
    View getAdView();
}
