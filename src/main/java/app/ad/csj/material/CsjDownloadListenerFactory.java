package app.ad.csj.material;

import com.bykv.vk.openvk.TTAppDownloadListener;
import com.xyz.sdk.e.common.HashWeakReference;
import com.xyz.sdk.e.mediation.api.DownloadListener;

import java.util.HashSet;

import app.ad.api.DownloadStatus;
import app.ad.material.BaseMaterial;

/**
 * Builds the SDK download listener for one material. Each event first stores a DownloadStatus on
 * the material and then forwards to every registered listener still reachable.
 */
public class CsjDownloadListenerFactory {

    public static TTAppDownloadListener createDownloadListener(final BaseMaterial material) {
        return new TTAppDownloadListener() {

            @Override
            public void onIdle() {
                DownloadStatus status = new DownloadStatus(1, 0);
                material.setDownloadStatus(status);

                // Listeners are held through weak references. Cleared ones are skipped but stay in
                // the set.
                HashSet<HashWeakReference<DownloadListener>> set = material.getDownloadListenerRefSet();
                if (set == null) {
                    return;
                }
                for (HashWeakReference<DownloadListener> ref : set) {
                    DownloadListener listener = ref.get();
                    if (listener == null) {
                        continue;
                    }
                    listener.onIdle();
                }
            }

            @Override
            public void onDownloadActive(long totalBytes, long currentBytes, String fileName, String appName) {
                // Progress is a whole percent computed in long arithmetic, so 512 of 2048 bytes
                // gives 51200 / 2048 = 25. A non-positive total gives 0 instead of dividing by
                // zero, and a current count past the total is capped at 100.
                int progress = totalBytes <= 0 ? 0 : (int) (currentBytes * 100 / totalBytes);
                if (progress > 100) {
                    progress = 100;
                }
                DownloadStatus status = new DownloadStatus(2, progress);
                // The status on the material is already updated when listeners are called.
                material.setDownloadStatus(status);

                HashSet<HashWeakReference<DownloadListener>> set = material.getDownloadListenerRefSet();
                if (set == null) {
                    return;
                }
                for (HashWeakReference<DownloadListener> ref : set) {
                    DownloadListener listener = ref.get();
                    if (listener == null) {
                        continue;
                    }
                    listener.onDownloadActive(progress);
                }
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currentBytes, String fileName, String appName) {
                // Failure and pause reuse the same percent rule, so listeners get the progress at
                // the moment of the event rather than 0.
                int progress = totalBytes <= 0 ? 0 : (int) (currentBytes * 100 / totalBytes);
                if (progress > 100) {
                    progress = 100;
                }
                DownloadStatus status = new DownloadStatus(5, progress);
                material.setDownloadStatus(status);

                HashSet<HashWeakReference<DownloadListener>> set = material.getDownloadListenerRefSet();
                if (set == null) {
                    return;
                }
                for (HashWeakReference<DownloadListener> ref : set) {
                    DownloadListener listener = ref.get();
                    if (listener == null) {
                        continue;
                    }
                    listener.onDownloadFailed(progress);
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currentBytes, String fileName, String appName) {
                int progress = totalBytes <= 0 ? 0 : (int) (currentBytes * 100 / totalBytes);
                if (progress > 100) {
                    progress = 100;
                }
                DownloadStatus status = new DownloadStatus(6, progress);
                material.setDownloadStatus(status);

                HashSet<HashWeakReference<DownloadListener>> set = material.getDownloadListenerRefSet();
                if (set == null) {
                    return;
                }
                for (HashWeakReference<DownloadListener> ref : set) {
                    DownloadListener listener = ref.get();
                    if (listener == null) {
                        continue;
                    }
                    listener.onDownloadPaused(progress);
                }
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                // Finished and installed always report 100, whatever the byte counts were.
                DownloadStatus status = new DownloadStatus(3, 100);
                material.setDownloadStatus(status);

                HashSet<HashWeakReference<DownloadListener>> set = material.getDownloadListenerRefSet();
                if (set == null) {
                    return;
                }
                for (HashWeakReference<DownloadListener> ref : set) {
                    DownloadListener listener = ref.get();
                    if (listener == null) {
                        continue;
                    }
                    listener.onDownloadFinished();
                }
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                DownloadStatus status = new DownloadStatus(4, 100);
                material.setDownloadStatus(status);

                HashSet<HashWeakReference<DownloadListener>> set = material.getDownloadListenerRefSet();
                if (set == null) {
                    return;
                }
                for (HashWeakReference<DownloadListener> ref : set) {
                    DownloadListener listener = ref.get();
                    if (listener == null) {
                        continue;
                    }
                    listener.onInstalled();
                }
            }
        };
    }

}
