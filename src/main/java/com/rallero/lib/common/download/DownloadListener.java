package com.rallero.lib.common.download;

/**
 * Download progress callbacks; all are called on the download thread.
 */
public abstract class DownloadListener {

    public void onStart() {
    }

    /**
     * @param progress percent done, 0..100
     * @param fileSize total bytes, or -1 when the server does not say
     */
    public void onProgress(int progress, long fileSize) {
    }

    public void onComplete() {
    }

    public void onFail() {
    }
}
