package app.sdk.core;

import android.content.Context;

import com.xyz.sdk.e.FJAdConfig;
import com.xyz.sdk.e.ICustomParams;
import com.xyz.sdk.e.IFullCustomParams;
import com.xyz.sdk.e.common.IImageLoader;
import com.xyz.sdk.e.mediation.api.IDefaultSlotConfigProvider;

/**
 * The flags and object references are read once in the constructor; later changes to the
 * FJAdConfig do not reach these fields.
 */
public class SdkConfig2 {
    public IFullCustomParams customParams;
    public IDefaultSlotConfigProvider slotConfigProvider;
    public IImageLoader imageLoader;
    public boolean debug;
    public boolean testServer;
    public boolean initSourceSdk;

    public SdkConfig2(Context context, FJAdConfig config) {
        ICustomParams icp = config.getCustomParams();
        // The caller's params are always wrapped, so customParams is never null on this path, and
        // ComponentSetup's null check always passes here.
        this.customParams = new CustomParamsWrapper(context, icp);
        this.slotConfigProvider = config.getDefaultConfigProvider();
        this.imageLoader = config.getImageLoader();

        this.debug = config.isDebug();
        this.testServer = config.isTestServer();
        this.initSourceSdk = config.isInitSourceSDK();
    }

    public IFullCustomParams getCustomParams() {
        return customParams;
    }

    public IDefaultSlotConfigProvider getSlotConfigProvider() {
        return slotConfigProvider;
    }

    public IImageLoader getImageLoader() {
        return imageLoader;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isTestServer() {
        return testServer;
    }

    public boolean isInitSourceSdk() {
        return initSourceSdk;
    }
}
