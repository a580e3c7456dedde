/*
 * Loads a full-screen video ad and reports it as ready only once its video has downloaded. The
 * listener must exist before the ad is constructed, yet it needs the ad and the later material, so
 * both live in a FullScreenMaterialHolder that the listener reads. The ad is stored before load is
 * called, and the material is stored in onVideoDownloadSuccess. Show, click, skip and close events
 * are forwarded to that material when it is present.
 */
package adapter.baidu;

import android.content.Context;

import app.sdk.core.loader.LoadCallback;
import app.sdk.core.loader.MaterialLoader;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.xyz.sdk.e.mediation.source.IInterstitialMaterial;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.RequestContext;

import java.util.ArrayList;
import java.util.List;

public class BaiduFullScreenVideoSource implements MaterialLoader<IInterstitialMaterial> {

	@Override
	public void load(Context context, final RequestContext requestContext, final LoadCallback<IInterstitialMaterial> callback) {
		final FullScreenMaterialHolder holder = new FullScreenMaterialHolder();
		FullScreenVideoAd.FullScreenVideoAdListener listener = new FullScreenVideoAd.FullScreenVideoAdListener() {
			
			@Override
			public void onAdShow() {
				if (FullScreenMaterialHolder.getMaterial(holder) != null) {
					FullScreenMaterialHolder.getMaterial(holder).onShow();
				}
			}
			
			// Loading the ad data alone is not reported; success waits for the video download
			// below.
			@Override
			public void onAdLoaded() {
				
			}
			
			@Override
			public void onAdFailed(String err) {
				// The failure carries only a message, which is passed on with code -1.
				LoadMaterialError error = new LoadMaterialError(-1, err);
				callback.onError(error);
			}
			
			@Override
			public void onAdClose(float playScale) {
				if (FullScreenMaterialHolder.getMaterial(holder) != null) {
					FullScreenMaterialHolder.getMaterial(holder).onClose();
				}
			}
			
			@Override
			public void onAdClick() {
				if (FullScreenMaterialHolder.getMaterial(holder) != null) {
					FullScreenMaterialHolder.getMaterial(holder).onClick();
				}
			}
			
			@Override
			public void onAdSkip(float playScale) {
				if (FullScreenMaterialHolder.getMaterial(holder) != null) {
					FullScreenMaterialHolder.getMaterial(holder).onSkip();
				}
			}
			
			@Override
			public void playCompletion() {
				
			}
			
			@Override
			public void onVideoDownloadSuccess() {
				List<IInterstitialMaterial> materials = new ArrayList<>();
				// The ad is read from the holder, where it was stored before load started.
				BaiduFullScreenMaterial material = toMaterial(requestContext, FullScreenMaterialHolder.getVideoAd(holder));
				FullScreenMaterialHolder.setMaterial(holder, material);
				materials.add(material);
				callback.onSuccess(materials);
			}
			
			@Override
			public void onVideoDownloadFailed() {
				// The SDK gives no code here either, so the error code is fixed at -1.
				callback.onError(new LoadMaterialError(-1, "video download failed"));
			}
		};
		
		// The ad must be stored before load so that onVideoDownloadSuccess finds it; the context
		// is used directly, without an activity check.
		FullScreenMaterialHolder.setVideoAd(holder, new FullScreenVideoAd(context, requestContext.pageType, listener, false));
		FullScreenMaterialHolder.getVideoAd(holder).load();
	}

	private BaiduFullScreenMaterial toMaterial(RequestContext context, FullScreenVideoAd ad) {
		return new BaiduFullScreenMaterial(ad);
	}
	
	/**
	 * Mutable box shared between load and its anonymous listener; the setters return the value
	 * they store.
	 */
	public static class FullScreenMaterialHolder {
		public BaiduFullScreenMaterial material;
		public FullScreenVideoAd videoAd;
		
		public static BaiduFullScreenMaterial getMaterial(FullScreenMaterialHolder holder) {
			return holder.material;
		}
		
		public static FullScreenVideoAd getVideoAd(FullScreenMaterialHolder holder) {
			return holder.videoAd;
		}
		
		public static BaiduFullScreenMaterial setMaterial(FullScreenMaterialHolder holder, BaiduFullScreenMaterial material) {
			holder.material = material;
			return material;
		}

		public static FullScreenVideoAd setVideoAd(FullScreenMaterialHolder holder, FullScreenVideoAd ad) {
			holder.videoAd = ad;
			return ad;
		}
	}
	
}
