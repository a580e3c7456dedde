// Stand-in for the Kuaishou SDK download listener (com.kwad.sdk.api.KsAppDownloadListener); the stand-in ads download nothing.
package com.kwad.sdk.api;

public interface KsAppDownloadListener {
    void onIdle();

    void onDownloadStarted();

    void onProgressUpdate(int progress);

    void onDownloadFinished();

    void onDownloadFailed();

    void onInstalled();
}
