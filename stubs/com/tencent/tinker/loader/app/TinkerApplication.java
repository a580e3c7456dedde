// Stand-in for Tencent Tinker's TinkerApplication (hot-patch host Application).
package com.tencent.tinker.loader.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.loader.TinkerLoader;

public abstract class TinkerApplication extends Application {

    private final int tinkerFlags;
    private final String delegateClassName;
    private final String loaderClassName;
    private final boolean tinkerLoadVerifyFlag;
    private ApplicationLike delegate;

    protected TinkerApplication(int tinkerFlags, String delegateClassName, String loaderClassName,
                                boolean tinkerLoadVerifyFlag) {
        this.tinkerFlags = tinkerFlags;
        this.delegateClassName = delegateClassName;
        this.loaderClassName = loaderClassName;
        this.tinkerLoadVerifyFlag = tinkerLoadVerifyFlag;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        long elapsed = SystemClock.elapsedRealtime();
        long millis = System.currentTimeMillis();
        try {
            TinkerLoader loader = (TinkerLoader) Class.forName(loaderClassName, false, getClassLoader())
                    .getConstructor().newInstance();
            Intent result;
            // Unlike Tinker, which puts a failure's return code and exception into the result
            // intent, a failing loader here gives a blank Intent.
            try {
                result = loader.tryLoad(this);
            } catch (RuntimeException e) {
                // A loader that fails leaves the app to start unpatched.
                result = new Intent();
            }
            delegate = (ApplicationLike) Class.forName(delegateClassName, false, getClassLoader())
                    .getConstructor(Application.class, int.class, boolean.class, long.class, long.class, Intent.class)
                    .newInstance(this, tinkerFlags, tinkerLoadVerifyFlag, elapsed, millis, result);
        } catch (Exception e) {
            throw new RuntimeException("create tinker loader or delegate failed", e);
        }
        delegate.onBaseContextAttached(base);
    }

    /**
     * Only onCreate and the attach call reach the delegate; Tinker's class also forwards
     * terminate, memory and configuration callbacks.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        delegate.onCreate();
    }
}
