/*
 * Holds one lazily created QQ Connect instance for the process. The first getInstance call fixes
 * it, so AccountInitializer.qqAppId must be set by then, and later contexts are ignored.
 */
package com.rallero.business.util.tencent;

import android.content.Context;

import com.rallero.business.app.account.setup.AccountInitializer;
import com.tencent.tauth.Tencent;

/**
 * The app's QQ Connect handle, created with the QQ app id once per process.
 */
public class TencentHelper {
    private static TencentHelper instance;
    private final Tencent tencent;

    private TencentHelper(Context context) {
        // Built from the application context, not from the caller's screen.
        tencent = Tencent.createInstance(AccountInitializer.qqAppId, context.getApplicationContext());
    }

    public static TencentHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (TencentHelper.class) {
                if (instance == null) {
                    instance = new TencentHelper(context);
                }
            }
        }
        return instance;
    }

    public Tencent getTencent() {
        return tencent;
    }
}
