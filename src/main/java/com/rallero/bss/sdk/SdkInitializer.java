/*
 * Configures and starts the common third-party SDK in two steps. preInit builds an XMCommonConfig
 * from an app string resource, the install channel, custom parameters and a ShuMeiParamConfig tied
 * to the package name, and hands it to the XMCommonManager singleton. init later starts that same
 * singleton and then the log manager, so preInit must run first.
 */
package com.rallero.bss.sdk;

import android.app.Application;
import android.content.Context;

import com.dorvevex.rallero.R;
import com.dorvevex.rallero.support.XmCustomParams;
import com.rallero.business.app.params.ChannelHelper;
import com.xm.thirdsdk.ashum.ShuMeiParamConfig;
import com.xm.xmcommon.XMCommonConfig;
import com.xm.xmcommon.XMCommonManager;
import com.xm.xmlog.XMLogManager;

public class SdkInitializer {

    public static void preInit(Application app) {
        Context appContext = app.getApplicationContext();

        // The app type id comes from a string resource, so each build's resources decide the value
        // reported to the SDK.
        String appTypeId = appContext.getResources().getString(R.string.ab);
        ShuMeiParamConfig shuMeiParamConfig = new ShuMeiParamConfig();
        shuMeiParamConfig.setOrganization(appContext.getString(R.string.ff));
        shuMeiParamConfig.setAppid(appContext.getPackageName());

        XmCustomParams xmCustomParams =new XmCustomParams();
        // The test flag is fixed to false, so every build gives the SDK its non-test setting.
        XMCommonConfig config = new XMCommonConfig.Builder()
                .setAppTypeId(appTypeId)
                .setAppQid(ChannelHelper.getChannel(appContext))
                .setTest(false)
                .setCustomParams(xmCustomParams)
                .setShuMeiParamConfig(shuMeiParamConfig)
                .build();
        // Only stores the configuration on the singleton; the SDK is started later by init.
        XMCommonManager.getInstance().preInit(app, config);
    }


    /**
     * Calls init() on the same singleton that preInit configured, then starts logging.
     */
    public static void init() {
        XMCommonManager.getInstance().init();

        //初始化日志
        XMLogManager.getInstance().init();

    }

}
