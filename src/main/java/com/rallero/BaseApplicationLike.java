/*
 * Runs the app's startup work inside the hot-patch framework's application delegate.
 * onBaseContextAttached installs multidex and a native helper first. onCreate then, in the main
 * process, stores the context and fills in a missing privacy-consent flag. In every process where
 * that flag reads "1" it starts the patch service, and it finishes with AppInitializer in the main
 * process only. The "key_agree_privacy_policy" value in GlobalProvider is the state shared with
 * BaseTinkerLoader that decides whether patching runs at all.
 */
package com.rallero;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import com.rallero.bss.welcome.startup.AppInitializer;
import com.rallero.business.AppContext;
import com.rallero.business.app.params.ExtendedDeviceInfo;
import com.rallero.business.util.ApkInstaller;
import com.rallero.business.util.ProcessUtil;
import com.rallero.common.provider.GlobalProvider;
import com.tencent.tinker.entry.DefaultApplicationLike;
import com.xm.xmcommon.business.mdid.XMJLibraryHelper;

public class BaseApplicationLike extends DefaultApplicationLike {

    public BaseApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        final Application application = getApplication();
        Context appContext = application.getApplicationContext();

        // Computed once because it drives both the setup step before the consent check and the
        // early return after it.
        boolean isMainProcess = ProcessUtil.isMainProcess(appContext);

        if (isMainProcess) {
            AppContext.setContext(appContext);

            // This fill-in must come before the consent check below. On a non-first install whose
            // global flag is still empty, the flag is written here, so the check can already see
            // "1" on this launch.
            initGlobalPrivacyPolicyValue(appContext);
        }

        if ("1".equals(GlobalProvider.getValue(application, "key_agree_privacy_policy", ""))) {
            //启动tinkerpatch服务
            TinkerHelper.initTordaVex(this, appContext);
        }

        // Processes other than the main one stop here, after possibly starting the patch service.
        if (!isMainProcess) {//仅在主进程中初始化和加载
            return;
        }

        AppInitializer.init(application);
    }

    @TargetApi(14)
    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);

        // you must install multiDex whatever tinker is installed!
        MultiDex.install(base);

        // Runs after MultiDex.install, so classes outside the main dex file can already be loaded
        // when it starts.
        XMJLibraryHelper.initEntry(base);
    }

    /**
     * Acts only on installs that are not first installs and whose global flag is empty, copying
     * ExtendedDeviceInfo's consent state as "1" or "0". An existing value, including "0", is left
     * untouched. A first install keeps the empty value, which every check against "1" treats as
     * not agreed.
     */
    private static void initGlobalPrivacyPolicyValue(Context context) {
        if (!ApkInstaller.isFirstInstall(context)) {
            String privacyPolicyAgreedGlobalValue = GlobalProvider.getValue(context, "key_agree_privacy_policy", "");
            if (TextUtils.isEmpty(privacyPolicyAgreedGlobalValue)) {
                boolean privacyPolicyAgreed = ExtendedDeviceInfo.isPrivacyPolicyAgreed();
                GlobalProvider.putValue(context, "key_agree_privacy_policy", privacyPolicyAgreed ? "1" : "0");
            }
        }
    }
}
