/*
 * Registers the platform's loaders with the mediation manager under keys built from the platform
 * name, an ad category and a style. Feed and reward video each share one loader instance between
 * two styles, while the splash creator is registered by platform name alone.
 */
package adapter.baidu;

import app.sdkinfo.PlatformUtils;

import com.xyz.sdk.e.mediation.interfaces.IMediationManager;

public class BaiduSourceRegistrar {

	public static void registerSources(IMediationManager manager) {
		{
			// feed
			BaiduFeedSource loader = new BaiduFeedSource();
			// Both keys map to one instance, so any state it keeps is shared by the two styles.
			manager.putNativeSource(PlatformUtils.computeKey("baidusdk", "feed", "feed"), loader);
			manager.putNativeSource(PlatformUtils.computeKey("baidusdk", "feed", "feed_template"), loader);
		}
		
		{
			// patch
			BaiduPatchVideoLoader loader = new BaiduPatchVideoLoader();
			manager.putNativeSource(PlatformUtils.computeKey("baidusdk", "feed", "video_patch"), loader);
		}
		
		{
			// reward video
			BaiduRewardVideoLoader loader = new BaiduRewardVideoLoader();
			manager.putNativeSource(PlatformUtils.computeKey("baidusdk", "reward_video", "reward_video"), loader);
			manager.putNativeSource(PlatformUtils.computeKey("baidusdk", "reward_video", "reward_video2"), loader);
		}
		
		{
			// splash
			SplashTableCreator creator = new SplashTableCreator();
			// Splash takes a table creator keyed only by the platform name, not a computed key.
			manager.putSplashTableCreator("baidusdk", creator);
		}
		
		{
			// interstitial
			BaiduExpressInterstitialSource source = new BaiduExpressInterstitialSource();
			manager.putNativeSource(PlatformUtils.computeKey("baidusdk", "interstitial", "interstitial"), source);
		}
		
		{
			// interstitial fullscreen video
			BaiduFullScreenVideoSource source = new BaiduFullScreenVideoSource();
			manager.putNativeSource(PlatformUtils.computeKey("baidusdk", "interstitial_full_video", "interstitial_fullscreen_video"), source);
		}
		
	}
	
}
