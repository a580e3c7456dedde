package com.xyz.sdk.e;

import android.content.Context;

/**
 * The SDK core as seen by its components: only the application context.
 */
public interface ICoreShadow {

    Context getContext();
}
