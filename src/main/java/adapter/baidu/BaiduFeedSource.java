/*
 * Requests feed ads for the current top activity and turns each returned response of a supported
 * type into a BaiduFeedMaterial. load runs on the caller's thread and fails at once when no live
 * activity exists. Otherwise the SDK listener decides the outcome: it maps no-fill and failure to
 * errors, and a successful load to the filtered list.
 */
package adapter.baidu;

import android.app.Activity;
import android.content.Context;

import app.sdk.core.loader.LoadCallback;
import app.sdk.core.loader.MaterialLoader;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.source.IEmbeddedMaterial;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IStringUtils;
import com.xyz.sdk.e.utils.IUtils;

import java.util.ArrayList;
import java.util.List;

public class BaiduFeedSource implements MaterialLoader<IEmbeddedMaterial> {
		
	public IStringUtils stringUtils;
	
	public BaiduFeedSource() {
		stringUtils = CM.use(IStringUtils.class);
	}
	
	@Override
	public void load(Context context, final RequestContext requestContext, final LoadCallback<IEmbeddedMaterial> callback) {
		Activity act = CM.use(IActivityLifecycleObservable.class).topActivity();
		
		if (act == null || !CM.use(IUtils.class).isActivityAlive(act)) {
			if (callback != null) {
				callback.onError(new LoadMaterialError(-1, "activity not alive"));
			}
			return;
		}
		
		// The request sets only the app-download confirmation policy, and the manager below caches
		// video only on Wi-Fi.
		RequestParameters params = new RequestParameters.Builder().downloadAppConfirmPolicy(3).build();
		
		BaiduNativeManager baidu = new BaiduNativeManager(act, requestContext.pageType);
		baidu.setCacheVideoOnlyWifi(true);
		baidu.loadFeedAd(params, new BaiduNativeManager.FeedAdListener() {
			
			@Override
			public void onNoAd(int code, String msg) {
				LoadMaterialError error = new LoadMaterialError(code, msg);
				callback.onError(error);
			}
			
			@Override
			public void onNativeLoad(List<NativeResponse> list) {
				List<IEmbeddedMaterial> materials = toMaterials(requestContext, list);
				callback.onSuccess(materials);
			}
			
			@Override
			public void onNativeFail(int code, String msg) {
				LoadMaterialError error = new LoadMaterialError(code, msg);
				callback.onError(error);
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
		});
	}

	private List<IEmbeddedMaterial> toMaterials(RequestContext context, List<NativeResponse> response) {
		// A null or empty response list yields null, and that null is what onNativeLoad hands to
		// onSuccess.
		if (response == null || response.isEmpty()) {
			return null;
		}
		
		List<IEmbeddedMaterial> materials = new ArrayList<>(response.size());
		
		for (NativeResponse res : response) {
			IEmbeddedMaterial mat = new BaiduFeedMaterial(res);
			// Responses whose style maps to -1 are dropped, e.g. three responses with one
			// unsupported give a list of two; if all are unsupported the list is empty, not null.
			if (mat.getMaterialType() != -1) {
				materials.add(mat);
			}
		}
		
		return materials;
	}
	
}
