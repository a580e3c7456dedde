/*
 * Initializes the Tanx SDK once when its classes are present, and registers the Tanx ad sources
 * after a successful init. initSdk reads the OAID, IMEI, Tanx app key and secret, and app name. It
 * builds a TanxConfig with debug off and the OAID switch false, and then calls TanxSdk.init. The
 * static sHasInit flag stops repeat calls. The listener's success callback registers the sources
 * with MediationManager, and its error callback clears the flag.
 */
package adapter.tanx;

import android.app.Application;
import android.content.Context;

import com.alimm.tanx.core.TanxInitListener;
import com.alimm.tanx.ui.TanxConfig;
import com.alimm.tanx.ui.TanxSdk;
import com.alimm.tanx.ui.constant.SettingConfig;
import com.xyz.sdk.e.IFullCustomParams;
import com.xyz.sdk.e.biz.params.IPresetParams;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.MediationManager;
import com.xyz.sdk.e.utils.IAppUtils;

import app.sdk.ad.mediation.platform.ClassChecker;
import app.sdk.ad.mediation.platform.SdkInitializer;

public class TanxSdkInitializer implements SdkInitializer {
    /**
     * Static, so one flag is shared by every instance in the process.
     */
    public static boolean sHasInit;

    /**
     * 调用此方法可初始化SDK
     *
     * @param context 上下文
     * @param appId   应用ID
     */
    @Override
    public void initSdk(Context context, String appId) {
        // Returns quietly when the Tanx library is not on the classpath, so the adapter can ship
        // without it.
        if (!ClassChecker.isClassPresent("com.alimm.tanx.ui.TanxSdk")) {
            return;
        }
        // The flag is set before TanxSdk.init runs and is cleared again on an init error, so a
        // later call can retry.
        if (sHasInit) {
            return;
        }
        sHasInit = true;
        String oaid = CM.use(IFullCustomParams.class).oaid();
        String imei = CM.use(IPresetParams.class).imei();
        //tanxsdk配置信息
        String appKey = CM.use(IFullCustomParams.class).getTanXAppKey();
        String appSecret = CM.use(IFullCustomParams.class).getTanXAppSecret();
        //appName
        String appName = CM.use(IAppUtils.class).appName(context);

        TanxConfig config = new TanxConfig.Builder()
                //appName
                .appName(appName)
                //appId
                .appId(appId)
                .appKey(appKey)
                .appSecret(appSecret)
                .oaid(oaid)
                .oaidSwitch(false)
                .imei(imei)
                .debug(false)
                .dark(new SettingConfig().setNightConfig())
                .build();
        //调用初始化
        TanxSdk.init((Application) context, config, new TanxInitListener() {

            @Override
            public void success() {
                // Sources are registered only once the SDK reports a successful init.
                TanxSourceRegistry.registerSources(MediationManager.getInstance());
            }

            @Override
            public void error(int i, String s) {
                // The error code and message are not kept; only the flag is reset.
                sHasInit = false;
            }
        });
    }
}
