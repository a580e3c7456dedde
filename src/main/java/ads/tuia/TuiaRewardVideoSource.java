/*
 * Loads a rewarded video through the reward holder from FoxNativeAdHelper and returns it as a
 * FullScreenRewardMaterial. On load the material receives the ad's show method as a deferred
 * shower and is handed to the callback as a single-element list. Afterwards the listener relays
 * show, click, reward and close events; onReward is the one event the other Tuia sources lack.
 */
package ads.tuia;

import app.sdk.core.loader.LoadCallback;
import app.sdk.core.loader.MaterialLoader;

import android.content.Context;

import com.mediamain.android.adx.view.rewardvideo.FoxADXRewardVideoHolder;
import com.mediamain.android.adx.view.rewardvideo.FoxADXRewardVideoHolderImpl;
import com.mediamain.android.view.holder.FoxNativeAdHelper;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IStringUtils;
import com.xyz.sdk.e.source.common.FullScreenRewardMaterial;

import java.util.Collections;

public class TuiaRewardVideoSource implements MaterialLoader<Object> {
    @Override
    public void load(Context context, RequestContext requestContext, final LoadCallback<Object> loadCallback) {
        // The cast needs the helper to return FoxADXRewardVideoHolderImpl, or a ClassCastException
        // is thrown.
        FoxADXRewardVideoHolderImpl holder = (FoxADXRewardVideoHolderImpl) FoxNativeAdHelper.getADXRewardVideoHolder();
        holder.setCached(true);
        final FullScreenRewardMaterial material = new FullScreenRewardMaterial();
        TuiaRewardMarker marker = new TuiaRewardMarker();
        holder.loadAd(CM.use(IStringUtils.class).intValue(requestContext.pageType, 0), null, new FoxADXRewardVideoHolder.LoadAdListener() {
            @Override
            public void onAdLoaded(FoxADXRewardVideoHolderImpl ad) {
                material.shower = ad::show;
                loadCallback.onSuccess(Collections.<Object>singletonList(material));
            }

            @Override
            public void onAdShow() {
                material.notifyShow();
            }

            @Override
            public void onAdClick() {
                material.notifyClick();
            }

            @Override
            public void onReward() {
                material.notifyReward();
            }

            @Override
            public void onAdClose() {
                material.notifyClose();
            }
        });
    }

    public static class TuiaRewardMarker {

    }
}
