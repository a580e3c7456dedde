package app.sdk.ad.mediation.platform;

import android.content.Context;

/**
 * Starts one network's SDK and registers its sources.
 */
public interface SdkInitializer {

    void initSdk(Context context, String appId);
}
