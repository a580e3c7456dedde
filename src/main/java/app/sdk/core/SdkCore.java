package app.sdk.core;

import android.app.Application;
import android.content.Context;

import app.sdk.core.lifecycle.AppLifecycleListener;

import com.xyz.sdk.e.ICoreShadow;
import com.xyz.sdk.e.biz.common.BizEventListener;
import com.xyz.sdk.e.biz.common.IBizEventBus;
import com.xyz.sdk.e.components.CM;

public class SdkCore implements ICoreShadow {

    public Application application;
    public SdkConfig2 config;

    /**
     * The bus holds listeners only through HashWeakReference; this field keeps the listener
     * reachable for the life of this SdkCore.
     */
    public BizEventListener listener = new AppLifecycleListener();

    public static SdkCore create(Application application, SdkConfig2 config) {
        return new SdkCore(application, config);
    }

    public SdkCore(Application application, SdkConfig2 config) {
        this.application = application;
        this.config = config;
    }

    @Override
    public Context getContext() {
        return application;
    }

    /**
     * Components must be registered before the bus is fetched, because registerComponents creates
     * the bus when CM has none.
     */
    public void start() {
        // 初始化
        ComponentSetup.InitConfig initConfig = new ComponentSetup.InitConfig();
        initConfig.debug = config.isDebug();
        initConfig.testServer = config.isTestServer();
        initConfig.customParams = config.getCustomParams();
        initConfig.imageLoader = config.getImageLoader();
        initConfig.initSourceSdk = config.isInitSourceSdk();
        ComponentSetup.registerComponents(application, initConfig);

        // 监听业务事件
        IBizEventBus eventBus = CM.use(IBizEventBus.class);
        // The bus is already initialised, so this call runs listener.onInit at once, which
        // attaches the app state callback.
        eventBus.addBizEventListener(listener);
    }
}
