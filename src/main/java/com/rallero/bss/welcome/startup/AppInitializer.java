/*
 * Runs application startup in two stages. initCore always runs: shared and SDK pre-initialization,
 * Glide and Fresco image setup, lifecycle hooks, the crash handler and debug tweaks. initDeferred
 * does the rest only after the privacy policy is agreed. The static initialized flag limits it to
 * one full run per process, so it can be called again once consent is given. loadSettings runs
 * before initShareInstall, which reads the first-open flag that loadSettings stores in
 * ChannelHelper.
 */
package com.rallero.bss.welcome.startup;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.webkit.WebView;

import com.bumptech.glide.request.target.ViewTarget;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.dorvevex.rallero.HuaWeiHelper;
import com.dorvevex.rallero.R;
import com.sh.sdk.shareinstall.ShareInstall;
import com.sh.sdk.shareinstall.listener.AppGetInstallListener;
import com.rallero.bss.nativeh5.jsbridge.BridgeConfig;
import com.rallero.bss.polling.PollingLifecycle;
import com.rallero.bss.sdk.SdkInitializer;
import com.rallero.bss.welcome.WelcomeManager;
import com.rallero.business.app.base.ActivityLifecycleHooks;
import com.rallero.business.app.params.ChannelHelper;
import com.rallero.business.app.params.ExtendedDeviceInfo;
import com.rallero.business.common.state.RegionHistory;
import com.rallero.business.common.init.CommonInitializer;
import com.rallero.business.common.storage.prefs.SpUtils;
import com.rallero.business.device.info.DeviceInfoCollector;
import com.rallero.business.stats.session.SessionTracker;
import com.rallero.common.receiver.NetChangeReceiver;
import com.rallero.common.util.CrashReporter;
import com.rallero.common.crash.UncaughtHandlerInstaller;
import com.rallero.lib.common.image.config.ImagePipelineConfigFactory;
import com.fenvenex.shadow.branch.AdSdkInitializer;
import com.fenvenex.shadow.branch.ad.RewardVideoHelper;
import com.fenvenex.shadow.branch.hook.ApplicationHook;
import com.fenvenex.shadow.branch.splash.SplashLaunchGate;
import com.xm.xmcommon.XMCommonManager;
import com.xm.xmcommon.interfaces.IAttributionInfoCallback;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 应用初始化辅助类
 */
public class AppInitializer {
    /**
     * Set only after every deferred step has returned. If one step throws, the flag stays false
     * and a later call repeats all the steps.
     */
    private static boolean initialized;

    /**
     * When consent already exists, both stages run back-to-back in this call.
     */
    public static void init(Application application) {
        initCore(application);
        initDeferred(application);
    }

    /**
     * 核心的基础初始化
     */
    private static void initCore(Application application) {
        // This fully qualified name refers to a different AppInitializer in another package; it is
        // not a recursive call.
        com.rallero.common.app.AppInitializer.init(application);
        SdkInitializer.preInit(application);
        AdSdkInitializer.preInit(application);

        Context context = application.getApplicationContext();
        try {
            // Gives Glide a resource id under which it stores its request on the view's tags. A
            // failure is only logged and startup continues.
            ViewTarget.setTagId(R.id.gy);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fresco must be set up before any Drawee view is used, which is why it is in the core
        // stage.
        Fresco.initialize(context, ImagePipelineConfigFactory.create(context));
        // WebView debugging is turned on only when the application info carries FLAG_DEBUGGABLE.
        if ((application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            enableWebDebug();
        }
        ActivityLifecycleHooks.register(application);
        CommonInitializer.init();
        disableHiddenApiWarning();
        HuaWeiHelper.preInit(application);
        UncaughtHandlerInstaller.install();
        WelcomeManager.getInstance().attachContext(context);
    }

    /**
     * 隐私政策同意之后的初始化项
     */
    public static void initDeferred(Application application) {
        // Both conditions must hold: without consent nothing runs, and after one full run later
        // calls do nothing.
        if (ExtendedDeviceInfo.isPrivacyPolicyAgreed() && !initialized) {
            HuaWeiHelper.onAppCreate(application);
            CrashReporter.init(application);
            loadSettings();
            SdkInitializer.init();
            AdSdkInitializer.init(application);
            initShareInstall(application);
            initReceivers(application);
            fetchAttribution();
            DeviceInfoCollector.collect();
            initialized = true;
        }
    }

    /**
     * 获取保存的设置
     */
    private static void loadSettings() {
        // The default of true makes a missing key count as a first open, and the flag is written
        // false at once. Example: a fresh install gets true and passes true to ChannelHelper; the
        // next launch reads false.
        boolean firstOpen = SpUtils.getBoolean("is_app_first_open", true);
        if (firstOpen) {
            SpUtils.putBoolean("is_app_first_open", false);
        }
        ChannelHelper.setInitialized(firstOpen);
        // If the preference keys are missing, these fall back to true, true and 1.
        BridgeConfig.verifyFlag = SpUtils.getBoolean("isPlayEffect", true);
        BridgeConfig.enabledFlag = SpUtils.getBoolean("isPlayMusic", true);
        BridgeConfig.defaultMode = SpUtils.getInt("gameLeftOrRight", 1);
    }

    /**
     * 初始化各种接收器
     */
    private static void initReceivers(Application application) {
        NetChangeReceiver.register(application.getApplicationContext());
        ActivityLifecycleHooks.register(application);
        // Adds the session, polling, region, splash and reward-video listeners to
        // ActivityLifecycleHooks' callback list.
        ActivityLifecycleHooks.addCallback(SessionTracker.lifecycleCallback);
        ActivityLifecycleHooks.addCallback(PollingLifecycle.lifecycleListener);
        ActivityLifecycleHooks.addCallback(RegionHistory.getInstance().lifecycleCallback);
        ActivityLifecycleHooks.addCallback(SplashLaunchGate.lifecycleCallback);
        // Anonymous listener that overrides only onActivityResumed and forwards each resumed
        // activity to RewardVideoHelper.
        ActivityLifecycleHooks.addCallback(new ActivityLifecycleHooks.ActivityStateListener() {
            @Override
            public void onActivityResumed(Activity activity) {
                RewardVideoHelper.checkActivityResumed(activity);
            }
        });
        ApplicationHook.attach(application);
    }

    private static void enableWebDebug() {
        WebView.setWebContentsDebuggingEnabled(true);
    }

    /**
     * 针对Android P以上，关闭隐藏API的警告
     */
    private static void disableHiddenApiWarning() {
        // Before Android P the method returns at once and touches nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        try {
            // Gets the current ActivityThread from its static currentActivityThread() and sets its
            // mHiddenApiWarningShown field to true. Any reflection failure is logged and ignored.
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void initShareInstall(final Context context) {
        // The SDK is initialized on every deferred run, but install parameters are requested only
        // when loadSettings marked this launch as the first open.
        ShareInstall.getInstance().init(context, null);
        if (ChannelHelper.getInitialized()) {
            try {
                ShareInstall.getInstance().getInstallParams(new AppGetInstallListener() {
                    @Override
                    public void onGetInstallFinish(String value) {
                        // The raw value is stored under "key_shareinstall_values" before it is
                        // handed to XMCommonManager.
                        SpUtils.putString("key_shareinstall_values", value);
                        XMCommonManager.getInstance().handleShareInstallData(context, value);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void fetchAttribution() {
        // Starts the attribution fetch. Both callbacks are empty, so the result is not acted on in
        // this class.
        XMCommonManager.getInstance().fetchAttributionInfo(new IAttributionInfoCallback() {
            @Override
            public void onSuccess(String data, String eventName) {}

            @Override
            public void onFail() {}
        });
    }

}
