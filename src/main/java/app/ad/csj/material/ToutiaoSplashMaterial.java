/*
 * Wraps a loaded splash ad object as a splash material. addView attaches touch info to the
 * container and forwards the ad object's click, show, skip and time-over events to the splash
 * callback. It then adds the ad's splash view. registerDownloadListener also binds an SDK download
 * listener when the ad is a download ad.
 */
package app.ad.csj.material;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bykv.vk.openvk.TTAppDownloadListener;
import com.bykv.vk.openvk.TTSphObject;
import com.xyz.sdk.e.mediation.api.DownloadListener;
import com.xyz.sdk.e.mediation.source.SplashMaterial;
import com.xyz.sdk.e.utils.TouchUtils;

import java.util.Map;

import app.ad.api.AdMaterial;
import app.ad.api.SplashCallback;

public class ToutiaoSplashMaterial extends SplashMaterial {

    public TTSphObject splashObjRef;
    public SplashCallback listener;

    public TTAppDownloadListener downloadListener;

    public ToutiaoSplashMaterial(TTSphObject sphObject, AdMaterial source, SplashCallback callback) {
        super(source);
        splashObjRef = sphObject;
        listener = callback;
    }

    @Override
    public void registerDownloadListener(DownloadListener listener) {
        // The listener always reaches super, even when the ad is not a download ad.
        super.registerDownloadListener(listener);
        bindDownloadListener(splashObjRef, this);
    }

    private void bindDownloadListener(TTSphObject ad, SplashMaterial material) {
        // Skips non-download ads, and any second call once a listener is bound.
        if (!material.isDownload()) {
            return;
        }
        if (downloadListener != null) {
            return;
        }
        downloadListener = CsjDownloadListenerFactory.createDownloadListener(material);
        ad.setDownloadListener(downloadListener);
    }

    @Override
    public void addView(Activity activity, final ViewGroup container) {
        TouchUtils.attachTouchInfo(container, this);

        // The interaction listener is set before the view is added to the container.
        splashObjRef.setSplashInteractionListener(new TTSphObject.VfInteractionListener() {
            @Override
            public void onClicked(View view, int type) {
                if (listener != null) {
                    listener.onClick();
                }
            }

            @Override
            public void onShow(View view, int type) {
                if (listener != null) {
                    listener.onShow(container, ToutiaoSplashMaterial.this);
                }
            }

            @Override
            public void onSkip() {
                if (listener != null) {
                    listener.onSkip();
                }
            }

            @Override
            public void onTimeOver() {
                // The time running out is reported as completion.
                if (listener != null) {
                    listener.onComplete();
                }
            }
        });

        container.addView(splashObjRef.getSplashView());
    }

    @Override
    public String getECPMLevel() {
        Map<String, Object> map = splashObjRef.getMediaExtraInfo();
        if (map != null) {
            // A map without price gives the text null.
            return map.get("price") + "";
        }
        return null;
    }
}
