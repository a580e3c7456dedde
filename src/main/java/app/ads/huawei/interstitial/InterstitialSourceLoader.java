package app.ads.huawei.interstitial;

import android.content.Context;

import app.sdk.core.loader.LoadCallback;
import app.sdk.core.loader.MaterialLoader;

import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.openalliance.ad.inter.InterstitialAd;
import com.huawei.openalliance.ad.inter.listeners.InterstitialAdListener;
import com.xyz.sdk.e.mediation.source.IInterstitialMaterial;
import com.xyz.sdk.e.mediation.source.RequestContext;

public class InterstitialSourceLoader implements MaterialLoader<IInterstitialMaterial> {

    @Override
    public void load(Context context, RequestContext requestContext, LoadCallback<IInterstitialMaterial> callback) {
        HiAd.getInstance(context).enableUserInfo(true);
        //請求廣告
        String slotId = requestContext.pageType;
        // A new InterstitialAd is made for every request, bound to the slot id from pageType. The
        // listener is attached before loadAd, so no early event is missed.
        final InterstitialAd ad = new InterstitialAd(context);
        ad.setAdId(slotId);
        InterstitialItem item = new InterstitialItem();
        ad.setAdListener(new InterstitialAdListener() {});
        ad.loadAd();
    }
}
