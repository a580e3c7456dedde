/*
 * Wraps one native feed response as an embedded material. It picks a display type from the
 * response's style, binds the ad into either a video view or a feed view, and relays the SDK's
 * click, exposure and download-status events to the mediation listeners. bindView registers the
 * given views with the response and then pushes the current download status, and each later status
 * change pushes it again. getMaterialType drives bindMediaView, getImageList and the filtering in
 * BaiduFeedSource, so a style it does not map yields -1 and the material is dropped or left
 * unbound.
 */
package adapter.baidu;

import app.ad.material.EmbeddedMaterial;
import app.sdk.core.MediaBindOptions;
import app.sdk.core.MediaConfig;
import app.ad.api.DownloadStatus;
import app.ad.api.InteractionListener;
import app.sdkinfo.MediationUtils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.mobads.sdk.api.FeedNativeView;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
import com.xyz.sdk.e.FJMediaView;
import com.xyz.sdk.e.common.HashWeakReference;
import com.xyz.sdk.e.core.R;
import com.xyz.sdk.e.mediation.api.DownloadListener;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;
import com.xyz.sdk.e.mediation.source.Image;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class BaiduFeedMaterial extends EmbeddedMaterial {

	public NativeResponse response;

	public BaiduFeedMaterial(NativeResponse response) {
		super(BaiduFeedBeanMapper.toBean(response));
		this.response = response;
	}

	@Override
	public String getECPMLevel() {
		return response.getECPMLevel();
	}

	@Override
	public boolean isDownload() {
		return response.isNeedDownloadApp();
	}

	@Override
	public void bindMediaView(FJMediaView container, MediaConfig mediaConfig, MediaBindOptions options) {
		// Type 5 renders video in an XNativeView; any other mapped type uses a FeedNativeView, and
		// -1 leaves the container untouched. Each view is created once and reused on later binds.
		if (getMaterialType() == 5) {
			Context context = container.getContext();
			
			if (nativeView == null) {
				nativeView = new XNativeView(context);
			}
			
			// An Android view can have only one parent, so a reused view is detached from its
			// previous container before being added here.
			ViewGroup parent = (ViewGroup) nativeView.getParent();
			if (parent != null) {
				parent.removeView(nativeView);
			}
			
			container.removeAllViews();
			container.addView(nativeView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			
			nativeView.setShowProgress(true);
			nativeView.setProgressBarColor(0xFF888888);
			nativeView.setProgressBackgroundColor(0xFF000000);
			nativeView.setProgressHeightInDp(1);
			nativeView.setVideoMute(false);
			nativeView.setNativeItem(response);
			nativeView.render();
			
		} else if (getMaterialType() != -1) {
			Context context = container.getContext();
			
			if (feedView == null) {
				feedView = new FeedNativeView(context);
			}
			
			ViewGroup parent = (ViewGroup) feedView.getParent();
			if (parent != null) {
				parent.removeView(feedView);
			}
			
			container.removeAllViews();
			container.addView(feedView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			
			// The cast requires the response given to the constructor to be an XAdNativeResponse.
			feedView.setAdData((XAdNativeResponse) response);
		}
	}
	
	public XNativeView nativeView;
	public FeedNativeView feedView;
	
	@Override
	public View bindView(View view, List<View> clickableBindViews, List<View> creativeViews, List<View> closeViews, View dislikeView, IMaterialInteractionListener listener) {
		setInteractionListener(new EmbeddedMaterialListener(this, listener));
		increaseExposedCount();

		// Close views are registered as clickable too, so taps on them reach the SDK's click
		// handling; the caller's list is changed in place.
		clickableBindViews.addAll(closeViews);
		List<View> creativeViewList = new ArrayList<View>();
		if (creativeViews != null) {
			creativeViewList.addAll(creativeViews);
		}
		
		response.registerViewForInteraction(view, clickableBindViews, creativeViewList, new NativeResponse.AdInteractionListener() {
			
			@Override
			public void onAdUnionClick() {
			}
			
			@Override
			public void onADStatusChanged() {
				refreshDownloadStatus(BaiduFeedMaterial.this);
			}
			
			@Override
			public void onAdClick() {
				InteractionListener l = getInteractionListener();
				if (l != null) {
					l.onAdClick();
				}
			}
			
			@Override
			public void onADExposureFailed(int reason) { 
			}
			
			@Override
			public void onADExposed() {
				InteractionListener l = getInteractionListener();
				if (l != null) {
					l.onAdShow();
				}
			}
		});
		
		// Called once after registration so listeners get the current download state without
		// waiting for onADStatusChanged.
		updateDownloadListeners();
		
		return view;
	}

	@Override
	public void winNotificationWrapper(int winnerPrice, int loserPrice) {
		// The price sent is one below the winner's, e.g. winnerPrice 500 is reported as "499".
		response.biddingSuccess("" + (winnerPrice - 1));
	}

	@Override
	public String lossNotificationWrapper(int reason, int winnerPrice, String adNetWorkSlotId) {
		String str = MediationUtils.lossCodeString(reason);
		response.biddingFail(str);
		return str;
	}

	public static void refreshDownloadStatus(BaiduFeedMaterial m) {
		m.updateDownloadListeners();
	}

	private void updateDownloadListeners() {
		HashSet<HashWeakReference<DownloadListener>> refSet = getDownloadListenerRefSet();
		if (refSet == null) {
			return;
		}

		// Each live listener is told the response's current status, and the material's stored
		// status is updated to match; cleared weak references are skipped.
		for (HashWeakReference<DownloadListener> ref : refSet) {
			DownloadListener listener = ref.get();
			if (listener != null) {
				int status = response.getDownloadStatus();
				// Negative values and 104 mean idle, 0 to 100 is a progress percentage (e.g. 42
				// gives onDownloadActive(42)), 101 is finished at 100, 102 is paused and 103 is
				// installed; any status above 104 changes nothing.
				if (status < 0) {
					this.setDownloadStatus(new DownloadStatus(1, 0));
					listener.onIdle();
				} else if (status < 101) {
					this.setDownloadStatus(new DownloadStatus(2, status));
					listener.onDownloadActive(status);
				} else if (status == 101) {
					this.setDownloadStatus(new DownloadStatus(3, 100));
					listener.onDownloadFinished();
				} else if (status == 102) {
					this.setDownloadStatus(new DownloadStatus(6, 0));
					listener.onDownloadPaused(0);
				} else if (status == 103) {
					this.setDownloadStatus(new DownloadStatus(4, 0));
					listener.onInstalled();
				} else if (status == 104) {
					this.setDownloadStatus(new DownloadStatus(1, 0));
					listener.onIdle();
				}
			}
		}
	}

	@Override
	public List<Image> getImageList() {
		int type = getMaterialType();
		List<Image> list = new ArrayList<>();
		// Single-image types give one Image with the main picture's size, the image group gives
		// one unsized Image per URL, and other types give an empty list.
		if (type == 3 || type == 2) {
			Image image = new Image(response.getImageUrl(), response.getMainPicWidth(), response.getMainPicHeight());
			list.add(image);
		} else if (type == 4) {
			List<String> urls = response.getMultiPicUrls();
			for (String url : urls) {
				Image image = new Image(url);
				list.add(image);
			}
		}
		return list;
	}
	
	@Override
	public int getMaterialType() {
		int type = response.getStyleType();
		
		// 2 and 3: single image, 4: image group, 5: video, -1: unsupported
		if (type == 28 || type == 29 || type == 30) {
			return 3;
		} else if (type == 33 || type == 34) {
			return 2;
		} else if (type == 35 || type == 36) {
			return 4;
		} else if (response.getMaterialType() == NativeResponse.MaterialType.VIDEO){
			return 5;
		} else {
			return -1;
		}
	}

	@Override
	public void loadLabel(ImageView iconView, int labelType) {
		if (iconView != null) {
			iconView.setVisibility(View.VISIBLE);
			// labelType 1 selects the round label drawable; any other value selects the plain one.
			iconView.setImageResource(1 == labelType ? R.drawable.xm_label_bd_plus_round : R.drawable.xm_label_bd_plus);
		}
	}

	@Override
	public String getPlatform() {
		return "baidusdk";
	}

	@Override
	public String getSource() {
		return "百青藤";
	}
}
