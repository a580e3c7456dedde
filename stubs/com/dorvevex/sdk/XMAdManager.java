// Stand-in for the XM (Dorvevex) ad SDK entry (com.dorvevex.sdk.XMAdManager): init succeeds and keeps the context.
package com.dorvevex.sdk;

import android.content.Context;

public class XMAdManager {
    private static final XMAdManager INSTANCE = new XMAdManager();
    public Context context;
    public XMConfig config;

    public static XMAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context ctx, XMConfig xmConfig) {
        context = ctx;
        config = xmConfig;
    }

    public XMNative createXMNative() {
        return new XMNative(context);
    }
}
