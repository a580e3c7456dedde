// Stand-in for the Tuia SDK's holder factory (com.mediamain.android.view.holder.FoxNativeAdHelper): a new holder per call.
package com.mediamain.android.view.holder;

import com.mediamain.android.adx.view.banner.FoxADXBannerHolder;
import com.mediamain.android.adx.view.fullscreen.FoxADXFullScreenVideoHolder;
import com.mediamain.android.adx.view.fullscreen.FoxADXFullScreenVideoHolderImpl;
import com.mediamain.android.adx.view.rewardvideo.FoxADXRewardVideoHolder;
import com.mediamain.android.adx.view.rewardvideo.FoxADXRewardVideoHolderImpl;
import com.mediamain.android.adx.view.splash.FoxADXSplashHolder;
import com.mediamain.android.adx.view.splash.FoxADXSplashHolderImpl;
import com.mediamain.android.adx.view.tabscreen.FoxADXTabScreenHolder;
import com.mediamain.android.adx.view.tabscreen.FoxADXTabScreenHolderImpl;

public class FoxNativeAdHelper {
    public static FoxADXBannerHolder getADXBannerHolder() {
        return new FoxADXBannerHolder();
    }

    public static FoxADXFullScreenVideoHolder getADXFullScreenHolder() {
        return new FoxADXFullScreenVideoHolderImpl();
    }

    public static FoxADXRewardVideoHolder getADXRewardVideoHolder() {
        return new FoxADXRewardVideoHolderImpl();
    }

    public static FoxADXSplashHolder getADXSplashHolder() {
        return new FoxADXSplashHolderImpl();
    }

    public static FoxADXTabScreenHolder getADXTabScreenVideoHolder() {
        return new FoxADXTabScreenHolderImpl();
    }
}
