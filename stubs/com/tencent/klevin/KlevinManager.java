// Stand-in for the Klevin SDK entry (com.tencent.klevin.KlevinManager): init keeps the config and the context the ads are built with, and reports success.
package com.tencent.klevin;

import android.content.Context;

import com.tencent.klevin.listener.InitializationListener;

public class KlevinManager {
    public static KlevinConfig config;
    public static Context context;

    public static void init(Context ctx, KlevinConfig klevinConfig, InitializationListener listener) {
        context = ctx;
        config = klevinConfig;
        listener.onSuccess();
    }
}
