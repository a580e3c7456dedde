package app.sdk.core;

import app.config.links.BuildConfigImpl;
import app.config.links.RemoteLinksProvider;
import app.params.CommonParams;
import app.params.LocationInfoProviderImpl;
import app.params.ParamsLocationProvider;
import app.sdk.core.event.BizEventBus;
import app.sdk.core.event.CokeEncryptFunction;
import app.sdk.core.info.SdkInfo;

import android.content.Context;

import com.xyz.sdk.e.IFullCustomParams;
import com.xyz.sdk.e.biz.common.IBizEventBus;
import com.xyz.sdk.e.biz.common.IEncryptFunction;
import com.xyz.sdk.e.biz.config.IBuildConfig;
import com.xyz.sdk.e.biz.config.ILinksProvider;
import com.xyz.sdk.e.biz.params.ICommonParams;
import com.xyz.sdk.e.biz.params.ILocationInfoProvider;
import com.xyz.sdk.e.biz.params.IPresetParams;
import com.xyz.sdk.e.common.IImageLoader;
import com.xyz.sdk.e.common.ILocationProvider;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.components.biz.params.ClientVatInfoProviderImpl;
import com.xyz.sdk.e.components.biz.params.PresetParamsImpl;

/**
 * Component registration and lifecycle initialization.
 */
public class ComponentSetup {

    /**
     * Initializes lifecycle components registration.
     */
    public static void initLifecycle(Context context) {
        ComponentRegistrar.registerLifecycleObservable(context);
    }

    /**
     * Registers all SDK components.
     */
    public synchronized static void registerComponents(Context context, InitConfig config) {
        // Runs before any registration below, so IDeviceUtils must come from elsewhere. This lock
        // is on ComponentSetup, not on the one used by ComponentRegistrar.
        ComponentRegistrar.fetchOaid(context);

        // Location provider
        if (config.customParams != null && config.customParams.useClientLocation()) {
            CM.register(ILocationProvider.class, new ParamsLocationProvider(config.customParams));
        }

        // Image loader
        if (config.imageLoader != null) {
            CM.register(IImageLoader.class, config.imageLoader);
        }

        // Encrypt function
        try {
            // Each block below keeps whatever is already in CM and builds the default only when
            // CM.use throws.
            CM.use(IEncryptFunction.class);
        } catch (RuntimeException re) {
            CM.register(IEncryptFunction.class, new CokeEncryptFunction());
        }

        // Build config
        try {
            CM.use(IBuildConfig.class);
        } catch (RuntimeException re) {
            BuildConfigImpl bci = new BuildConfigImpl();
            // These flags are applied only when no IBuildConfig exists; one registered earlier
            // keeps its own values.
            bci.setDebug(config.debug);
            bci.setTestServer(config.testServer);
            bci.setInitSourceSDK(config.initSourceSdk);
            CM.register(IBuildConfig.class, bci);
        }

        // Custom params
        try {
            CM.use(IFullCustomParams.class);
        } catch (RuntimeException re) {
            // Registered as given, so IFullCustomParams is the same object that decided the
            // location provider above.
            CM.register(IFullCustomParams.class, config.customParams);
        }

        // Preset params
        try {
            CM.use(IPresetParams.class);
        } catch (RuntimeException re) {
            CM.register(IPresetParams.class, new PresetParamsImpl(context));
        }

        // Common params
        try {
            CM.use(ICommonParams.class);
        } catch (RuntimeException re) {
            CM.register(ICommonParams.class, new CommonParams());
        }

        // Links provider
        try {
            CM.use(ILinksProvider.class);
        } catch (RuntimeException re) {
            RemoteLinksProvider linksProvider = new RemoteLinksProvider();
            // init runs before registration, so the provider never sits in CM uninitialised.
            linksProvider.init(context);
            CM.register(ILinksProvider.class, linksProvider);
        }

        // SDK info
        try {
            CM.use(SdkInfo.class);
        } catch (RuntimeException e) {
            CM.register(SdkInfo.class, new ClientVatInfoProviderImpl(context));
        }

        // Event bus
        try {
            CM.use(IBizEventBus.class);
        } catch (RuntimeException re) {
            IBizEventBus bus = new BizEventBus();
            // onInit runs before registration, so the bus is already initialised and later
            // listeners get onInit replayed when added.
            bus.onInit(context);
            CM.register(IBizEventBus.class, bus);
        }

        // Location info provider
        try {
            CM.use(ILocationInfoProvider.class);
        } catch (RuntimeException re) {
            LocationInfoProviderImpl locationInfoProvider = new LocationInfoProviderImpl();
            // Initialised before it is registered, as with the links provider.
            locationInfoProvider.onInit(context);
            CM.register(ILocationInfoProvider.class, locationInfoProvider);
        }
    }

    /**
     * Configuration for component initialization.
     */
    public static class InitConfig {
        public boolean debug;
        public boolean testServer;
        public IFullCustomParams customParams;
        public IImageLoader imageLoader;
        public boolean initSourceSdk;
    }
}
