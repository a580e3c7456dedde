/*
 * Loads one express interstitial ad on the main thread and adapts its events to a
 * BaiduInterstitialMaterial. load checks that the top activity is alive, creates the ad, attaches
 * a listener and starts loading. onADLoaded wraps the ad and reports it through the callback, and
 * later show, click and close events are forwarded to that wrapped material. The listener and
 * onADLoaded share the material through an ExpressMaterialHolder, because the material exists only
 * after loading finishes, so events that arrive before then are dropped.
 */
package adapter.baidu;

import android.app.Activity;
import android.content.Context;

import app.sdk.core.loader.LoadCallback;
import app.sdk.core.loader.MaterialLoader;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.source.IInterstitialMaterial;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IHandlerUtils;
import com.xyz.sdk.e.utils.IUtils;

import java.util.ArrayList;
import java.util.List;

public class BaiduExpressInterstitialSource implements MaterialLoader<IInterstitialMaterial> {

	@Override
	public void load(final Context context, final RequestContext requestContext, final LoadCallback<IInterstitialMaterial> callback) {
		// postAtFrontOfQueue runs the whole setup on the main thread ahead of messages already
		// queued, so load returns before the ad is created and every outcome, including the
		// activity error, reaches the callback later.
		CM.use(IHandlerUtils.class).mainHandler().postAtFrontOfQueue(new Runnable() {
			@Override
			public void run() {
				Activity act = CM.use(IActivityLifecycleObservable.class).topActivity();
				
				// The ad needs a live activity; with none, the load fails with code -1 and no ad
				// object is made.
				if (act == null || !CM.use(IUtils.class).isActivityAlive(act)) {
					if (callback != null) {
						LoadMaterialError error = new LoadMaterialError(-1, "activity not alive");
						callback.onError(error);
					}
					return;
				}
				
				final ExpressInterstitialAd expressAd = new ExpressInterstitialAd(act, requestContext.pageType);
				
				// Created before the listener so the anonymous callbacks can capture it as final
				// and read the material that onADLoaded fills in later.
				final ExpressMaterialHolder holder = new ExpressMaterialHolder();
				
				expressAd.setLoadListener(new ExpressInterstitialListener() {
					@Override
					public void onNoAd(int code, String msg) {
						// No-fill is reported the same way as a failure, keeping the SDK's code
						// and message.
						onAdFailed(code, msg);
					}
					
					@Override
					public void onLpClosed() {
					}
					
					@Override
					public void onVideoDownloadSuccess() {
					}
					
					@Override
					public void onVideoDownloadFailed() {
					}
					
					@Override
					public void onAdFailed(int reason, String message) {
						LoadMaterialError error = new LoadMaterialError(reason, message);
						callback.onError(error);
					}
					
					@Override
					public void onADExposed() {
						if (ExpressMaterialHolder.getMaterial(holder) != null) {
							ExpressMaterialHolder.getMaterial(holder).onShow();
						}
					}
					
					@Override
					public void onADExposureFailed() {
					}
					
					@Override
					public void onADLoaded() {
						List<IInterstitialMaterial> materials = new ArrayList<>();
						BaiduInterstitialMaterial m = toMaterial(requestContext, expressAd);
						ExpressMaterialHolder.setMaterial(holder, m);
						materials.add(m);
						callback.onSuccess(materials);
					}
					
					@Override
					public void onAdClose() {
						if (ExpressMaterialHolder.getMaterial(holder) != null) {
							ExpressMaterialHolder.getMaterial(holder).onClose();
						}
					}
					
					@Override
					public void onAdClick() {
						if (ExpressMaterialHolder.getMaterial(holder) != null) {
							ExpressMaterialHolder.getMaterial(holder).onClick();
						}
					}
					
					@Override
					public void onAdCacheSuccess() {
					}
					
					@Override
					public void onAdCacheFailed() {
					}
				});
				
				expressAd.load();
			}
		});
	}

	/**
	 * The request context is not used; each call wraps the given ad in a new material.
	 */
	private BaiduInterstitialMaterial toMaterial(RequestContext context, ExpressInterstitialAd ad) {
		return new BaiduInterstitialMaterial(ad);
	}
	
	public static class ExpressMaterialHolder {
		public BaiduInterstitialMaterial material;

		public static BaiduInterstitialMaterial getMaterial(ExpressMaterialHolder holder) {
			return holder.material;
		}

		public static BaiduInterstitialMaterial setMaterial(ExpressMaterialHolder holder, BaiduInterstitialMaterial material) {
			holder.material = material;
			return material;
		}
		
	}
	
}
