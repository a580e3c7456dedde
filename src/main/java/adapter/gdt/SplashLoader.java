/*
 * Fetches one splash ad without showing it and reports its lifecycle to a SplashCallback. load
 * creates the SplashAD with a listener, sets verification options, extra load parameters and a
 * reward listener, then calls fetchAdOnly. When the ad arrives, onADLoaded wraps it in a
 * SplashAdMaterial kept in splashMaterial, and that field steers later callbacks: onADPresent
 * reports a show only with a material, and onNoAD reports an error only without one.
 */
package adapter.gdt;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.MainThread;

import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.listeners.ADRewardListener;
import com.qq.e.comm.util.AdError;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.mediation.source.SplashMaterial;

import java.util.HashMap;
import java.util.Map;

import app.ad.api.SplashCallback;

public class SplashLoader implements app.ad.api.SplashLoader {

    /**
     * Set in onADLoaded and read by onADPresent and onNoAD; nothing in this class clears it.
     */
    public SplashMaterial splashMaterial;
    public SplashAD splashAD;

    @Override
    public void load(Activity activity, RequestContext requestContext, final ViewGroup container, final SplashCallback callback) {
        // 5000 is passed to the SplashAD constructor as its fetch delay.
        int fetchDelay = 5000;
        splashAD = new SplashAD(activity, requestContext.pageType,
                new SplashADListener() {
                    @Override
                    public void onADDismissed() {
                        if (callback != null) {
                            callback.onDismiss();
                        }
                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        if (callback != null) {
                            // Without a material the load failed, so the SDK error is sent (a null
                            // AdError gives -1 and "unknown"); with a material the ad had already
                            // loaded, so the failure is reported as a dismiss.
                            if (splashMaterial == null) {
                                int errorCode = adError == null ? -1 : adError.getErrorCode();
                                String errorMsg = adError == null ? "unknown" : adError.getErrorMsg();
                                callback.onError(errorCode, errorMsg);
                            } else {
                                callback.onDismiss();
                            }
                        }
                    }

                    @Override
                    public void onADPresent() {
                        if (callback != null) {
                            if (splashMaterial != null) {
                                callback.onShow(container, splashMaterial);
                            }
                        }
                    }

                    @Override
                    public void onADClicked() {
                        if (callback != null) {
                            callback.onClick();
                        }
                    }

                    @Override
                    public void onADTick(long l) {
                        if (callback != null) {
                            callback.onTick(l);
                        }
                        // A tick of 0 also counts as completion, so the callback gets onTick(0)
                        // and then onComplete.
                        if (l == 0) {
                            if (callback != null) {
                                callback.onComplete();
                            }
                        }
                    }

                    @Override
                    public void onADLoaded(long l) {
                        if (callback != null) {
                            // The material is built only when a callback exists, so with a null
                            // callback onADPresent never reports a show.
                            splashMaterial = new SplashAdMaterial(splashAD, SplashAdParser.parseSplashAd(splashAD));
                            callback.onLoaded(container, splashMaterial);
                        }
                    }

                    @Override
                    public void onADExposure() {
                    }
                }, fetchDelay);

        ServerSideVerificationOptions options = new ServerSideVerificationOptions.Builder()
                .setCustomData("APP's custom data")
                .setUserId("APP's user id for server verify").build();
        splashAD.setServerSideVerificationOptions(options);

        // The dev extra map carries a single entry, custom_key set to splash.
        Map<String, String> map = new HashMap<String, String>();
        map.put("custom_key", "splash");
        LoadAdParams loadAdParams = new LoadAdParams();
        loadAdParams.setDevExtra(map);
        splashAD.setLoadAdParams(loadAdParams);

        splashAD.setRewardListener(new ADRewardListener() {
            @Override
            public void onReward(Map<String, Object> map) {
                callback.onRewarded();
            }
        });

        // fetchAdOnly loads without showing; the ad appears later when SplashAdMaterial.addView
        // calls showAd.
        splashAD.fetchAdOnly();
    }

    @MainThread
    @Override
    public void cancel() {

    }

}
