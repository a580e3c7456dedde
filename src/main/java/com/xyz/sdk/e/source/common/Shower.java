package com.xyz.sdk.e.source.common;

import android.app.Activity;

/**
 * Shows a loaded full-screen ad over an activity (the network SDK's own show call).
 */
public interface Shower {

    void show(Activity activity);
}
