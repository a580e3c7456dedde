// Stand-in for the Mintegral SDK advanced native listener (com.mbridge.msdk.out.NativeAdvancedAdListener).
package com.mbridge.msdk.out;

public interface NativeAdvancedAdListener {
    void onLoadSuccessed();

    void onLoadFailed(String msg);

    void onLogImpression();

    void onClick();

    void onClose();
}
