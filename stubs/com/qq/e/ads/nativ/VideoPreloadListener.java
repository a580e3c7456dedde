// Stand-in for the GDT SDK video preload listener (com.qq.e.ads.nativ.VideoPreloadListener).
package com.qq.e.ads.nativ;

public interface VideoPreloadListener {
    void onVideoCached();

    void onVideoCacheFailed(int code, String msg);
}
