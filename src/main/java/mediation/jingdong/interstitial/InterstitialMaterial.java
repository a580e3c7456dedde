package mediation.jingdong.interstitial;

import com.jd.ad.sdk.imp.interstitial.JadInterstitial;
import com.xyz.sdk.e.source.common.FullScreenInterstitialMaterial;

/**
 * A JD interstitial, made before the load; setAd gives it the loaded ad to show.
 */
public class InterstitialMaterial extends FullScreenInterstitialMaterial {

    public void setAd(JadInterstitial interstitial) {
        shower = interstitial::show;
    }
}
