// Stand-in for the Klevin SDK entry (com.tencent.klevin.KlevinManager): init keeps the config; its listener has no callbacks.
package com.tencent.klevin;

import android.content.Context;

import com.tencent.klevin.listener.InitializationListener;

public class KlevinManager {
    public static KlevinConfig config;

    public static void init(Context context, KlevinConfig klevinConfig, InitializationListener listener) {
        config = klevinConfig;
    }
}
