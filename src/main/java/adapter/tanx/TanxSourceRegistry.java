/*
 * Registers Tanx loaders with a mediation manager, under keys built from the platform name
 * "tanxsdk". It adds a splash table creator, the template feed source, the request-based feed
 * source, and one reward video source under two keys. TanxSdkInitializer calls it after the SDK
 * reports a successful init.
 */
package adapter.tanx;

import com.xyz.sdk.e.mediation.interfaces.IMediationManager;

import app.sdk.core.loader.MaterialLoader;
import app.sdkinfo.PlatformUtils;

public class TanxSourceRegistry {

    public static void registerSources(IMediationManager manager) {
        String platform = "tanxsdk";
        {
            //开屏时用到的tableCreator
            manager.putSplashTableCreator(platform, new TanxSplashTableCreator());
        }

    {
            //来源于信息流的feed广告
          manager.putNativeSource(PlatformUtils.computeKey(platform, "feed", "feed_template"), new TanxFeedExpressSource());
          // The key "feed" maps to the request-based loader, and "feed_template" maps to the
          // express loader.
          manager.putNativeSource(PlatformUtils.computeKey(platform, "feed", "feed"), new TanxFeedNativeSource());
        }

        {
            //来源于激励视频播放
            TanxRewardVideoSource source = new TanxRewardVideoSource();
            // One instance serves both reward keys. The raw cast is needed because the source is
            // typed MaterialLoader<Object>.
            manager.putNativeSource(PlatformUtils.computeKey(platform, "reward_video", "reward_video"), (MaterialLoader) source);
            manager.putNativeSource(PlatformUtils.computeKey(platform, "reward_video", "reward_video2"), (MaterialLoader) source);
        }
    }
}
