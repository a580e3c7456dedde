/*
 * Relays reward-video events to an interaction listener and a reward listener, and holds whether
 * the reward was granted. setRewardGranted must run before onRewardComplete for the result to
 * report a reward. onRewardComplete then also asks the material to drop its reward listener.
 */
package adapter.baidu;

import app.ad.api.InteractionListener;

import com.xyz.sdk.e.mediation.api.IRewardVideoListener;
import com.xyz.sdk.e.mediation.source.RewardVideoError;
import com.xyz.sdk.e.mediation.source.RewardVideoResult;

public class BaiduRewardVideoController {

	public InteractionListener listener;
	
	public IRewardVideoListener rewardListener;
	
	public boolean rewardGranted = false;

	public BaiduRewardVideoMaterial callback;

	public BaiduRewardVideoController() {
		super();
	}

	/**
	 * Shows reach only the interaction listener; clicks reach both listeners.
	 */
	public void onAdShown() {
		InteractionListener l = this.listener;
		if (l != null) {
			l.onAdShow();
		}
	}


	public void onAdClicked() {
		InteractionListener l = this.listener;
		if (l != null) {
			l.onAdClick();
		}

		IRewardVideoListener L = rewardListener;
		if (L != null) {
			L.onAdClick();
		}
	}

	public void onVideoCompleted() {
		IRewardVideoListener L = rewardListener;
		if (L != null) {
			L.onVideoComplete();
		}
		
	}
	
	/**
	 * With the default false, completion is reported as not rewarded.
	 */
	public void onRewardComplete() {
		if (rewardListener != null) {
			// 1: rewarded, 2: not rewarded
			RewardVideoResult result = new RewardVideoResult(rewardGranted ? 1 : 2);
			rewardListener.onComplete(result);
		}
		
		if (callback != null) {
			callback.clearRewardListener();
		}
	}

	/**
	 * Errors go only to the reward listener, keeping the given code and message.
	 */
	public void onError(int reason, String message) {
		if (rewardListener != null) {
			RewardVideoError error = new RewardVideoError(reason, message);
			rewardListener.onError(error);
		}
	}
	

	public void setRewardListener(IRewardVideoListener rewardListener) {
		this.rewardListener = rewardListener;
	}

	public void setListeners(InteractionListener listener, BaiduRewardVideoMaterial callback) {
		this.listener = listener;
		this.callback = callback;
	}

	public void setRewardGranted(boolean rewardGranted) {
		this.rewardGranted = rewardGranted;
	}
	
}
