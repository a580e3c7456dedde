/*
 * Builds SDK download-event listeners that keep an ad material's download state and its own
 * download listeners in step. Each callback first stores a new DownloadStatus on the material,
 * with a code and a progress value, and then calls every listener in the material's weak-reference
 * set that is still reachable. When the material is a NativeAdMaterial, progress, finish and
 * failure also toggle its public downloading flag, which that class reads on clicks. The returned
 * listener holds the material it was created for, so one listener is needed per material.
 */
package ad.kuaishou.material;

import app.ad.api.DownloadStatus;
import app.ad.material.BaseMaterial;

import com.kwad.sdk.api.KsAppDownloadListener;
import com.xyz.sdk.e.common.HashWeakReference;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.api.DownloadListener;
import com.xyz.sdk.e.utils.IToastUtils;

import java.util.HashSet;
import java.util.Iterator;

public class DownloadListenerFactory {

    public static IToastUtils toastUtils = CM.use(IToastUtils.class);

    public static KsAppDownloadListener createDownloadListener(final BaseMaterial material) {
        return new KsAppDownloadListener() {
            @Override
            public void onIdle() {
                // The status is stored before the listener-set check, so the material's status
                // changes even when it has no listener set at all.
                DownloadStatus downloadStatus = new DownloadStatus(1, 0);
                material.setDownloadStatus(downloadStatus);
                HashSet<HashWeakReference<DownloadListener>> downloadListenerHashSet = material.getDownloadListenerRefSet();
                if (downloadListenerHashSet == null) {
                    return;
                }
                Iterator<HashWeakReference<DownloadListener>> iterator = downloadListenerHashSet.iterator();
                while (iterator.hasNext()) {
                    // A reference whose listener has been collected returns null and is skipped;
                    // it stays in the set, since nothing here removes it.
                    DownloadListener listener = iterator.next().get();
                    if (listener != null) {
                        listener.onIdle();
                    }
                }
            }

            // A start event changes nothing; the stored status stays as it was until the first
            // progress update arrives.
            @Override
            public void onDownloadStarted() {
            }

            @Override
            public void onProgressUpdate(int progress) {
                // Set on every progress tick and cleared only by finish or failure; idle and
                // installed events leave the flag untouched.
                if (material instanceof NativeAdMaterial) {
                    ((NativeAdMaterial) material).downloading = true;
                }
                // Progress above 100 is capped, so 130 is stored and passed on as 100; values at
                // or below 100, negative ones included, pass through unchanged.
                if (progress > 100) {
                    progress = 100;
                }
                // The capped value is used both in the stored status and in each onDownloadActive
                // call, so both see the same number.
                DownloadStatus downloadStatus = new DownloadStatus(2, progress);
                material.setDownloadStatus(downloadStatus);

                HashSet<HashWeakReference<DownloadListener>> downloadListenerHashSet = material.getDownloadListenerRefSet();
                if (downloadListenerHashSet == null) {
                    return;
                }
                Iterator<HashWeakReference<DownloadListener>> iterator = downloadListenerHashSet.iterator();
                while (iterator.hasNext()) {
                    DownloadListener listener = iterator.next().get();
                    if (listener != null) {
                        listener.onDownloadActive(progress);
                    }
                }
            }

            @Override
            public void onDownloadFinished() {
                if (material instanceof NativeAdMaterial) {
                    ((NativeAdMaterial) material).downloading = false;
                }
                // A finished download always records progress 100, whatever the last progress tick
                // reported.
                DownloadStatus downloadStatus = new DownloadStatus(3, 100);
                material.setDownloadStatus(downloadStatus);

                HashSet<HashWeakReference<DownloadListener>> downloadListenerHashSet = material.getDownloadListenerRefSet();
                if (downloadListenerHashSet == null) {
                    return;
                }
                Iterator<HashWeakReference<DownloadListener>> iterator = downloadListenerHashSet.iterator();
                while (iterator.hasNext()) {
                    DownloadListener listener = iterator.next().get();
                    if (listener != null) {
                        listener.onDownloadFinished();
                    }
                }
            }

            @Override
            public void onDownloadFailed() {
                if (material instanceof NativeAdMaterial) {
                    ((NativeAdMaterial) material).downloading = false;
                }
                // Failure resets the stored progress to 0, so a download that failed at 60 no
                // longer reports 60.
                DownloadStatus downloadStatus = new DownloadStatus(5, 0);
                material.setDownloadStatus(downloadStatus);
                HashSet<HashWeakReference<DownloadListener>> downloadListenerHashSet = material.getDownloadListenerRefSet();
                if (downloadListenerHashSet == null) {
                    return;
                }
                Iterator<HashWeakReference<DownloadListener>> iterator = downloadListenerHashSet.iterator();
                while (iterator.hasNext()) {
                    DownloadListener listener = iterator.next().get();
                    if (listener != null) {
                        // The SDK failure callback carries no error code, so each listener
                        // receives 0 as the failure code.
                        listener.onDownloadFailed(0);
                    }
                }
            }

            @Override
            public void onInstalled() {
                // An install also records progress 100 but does not touch the downloading flag,
                // which a preceding finish or failure already cleared.
                DownloadStatus downloadStatus = new DownloadStatus(4, 100);
                material.setDownloadStatus(downloadStatus);
                HashSet<HashWeakReference<DownloadListener>> downloadListenerHashSet = material.getDownloadListenerRefSet();
                if (downloadListenerHashSet == null) {
                    return;
                }
                Iterator<HashWeakReference<DownloadListener>> iterator = downloadListenerHashSet.iterator();
                while (iterator.hasNext()) {
                    DownloadListener listener = iterator.next().get();
                    if (listener != null) {
                        listener.onInstalled();
                    }
                }
            }
        };
    }
}
