/*
 * Builds a fresh MintegralAdInfo with level set to 2 for a Sigmob interstitial ad. The ad argument
 * is never read.
 */
package adapter.sigmob;

import com.sigmob.windad.interstitial.WindInterstitialAd;

import app.mintegral.MintegralAdInfo;

/**
 * 插屏广告对象转换工具
 */
public class SigmobInterstitialMapper {

    public static MintegralAdInfo toMaterial(WindInterstitialAd adInfo){
        MintegralAdInfo value = new MintegralAdInfo();
        value.setLevel(2);
        return value;
    }
}
