/*
 * Acts as the central, process-wide ad slot hub: init creates the single instance, which owns one
 * SlotLoaderPool per ad format, the registries of native loaders and splash adapter factories, and
 * the config resolver, and which starts config polling. Each load method tags the caller's
 * SceneInfo with its slot type, takes the pool's loader for the scene's page type and starts it
 * with the caller's listener. Splash calls get a new wrapper object per call, multi-format loads
 * go to MultipleAdLoader and reports go to AdReporter. getInstance returns null until init has
 * run.
 */
package app.ad.splash;

import app.sdk.core.loader.MaterialLoader;
import app.ad.loader.SplashAdapterFactory;
import app.ad.api.SplashLoader;
import app.ad.material.DefaultSourceFactory;
import app.ad.material.NativeSourceMap;
import app.ad.material.SlotLoaderPool;
import app.ad.material.TableCreatorRegistry;
import app.adv.config.DefaultSlotConfigResolver;
import app.adv.config.PollingManager;
import app.adv.config.SlotConfigResolver;
import app.params.CommonParams.InstallTimeListener;
import app.report.AdReporter;
import app.sdk.core.SdkConfig2;

import com.xyz.sdk.e.CoreShadow;
import com.xyz.sdk.e.biz.params.ICommonParams;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.ISplashManager;
import com.xyz.sdk.e.mediation.api.IDefaultSlotConfigProvider;
import com.xyz.sdk.e.mediation.api.IMaterial;
import com.xyz.sdk.e.mediation.api.MediationAdListener;
import com.xyz.sdk.e.mediation.api.MediationMultipleAdListener;
import com.xyz.sdk.e.mediation.report.ClientAdInfo;
import com.xyz.sdk.e.mediation.source.IBannerMaterial;
import com.xyz.sdk.e.mediation.source.IDrawVideoMaterial;
import com.xyz.sdk.e.mediation.source.IEmbeddedMaterial;
import com.xyz.sdk.e.mediation.source.IInterstitialMaterial;
import com.xyz.sdk.e.mediation.source.IRewardVideoMaterial;
import com.xyz.sdk.e.mediation.source.ISRInterstitialMaterial;
import com.xyz.sdk.e.mediation.source.SceneInfo;
import com.xyz.sdk.e.mediation.source.SplashMaterial;

import java.util.ArrayList;
import java.util.List;

public class AdSlotManager {
    public static boolean initialized;
    public static AdSlotManager instance;

    public static AdSlotManager getInstance() {
        return instance;
    }

    /**
     * Only the first call builds the instance; later calls return early and their config is
     * ignored.
     */
    public static void init(SdkConfig2 config) {
        if (initialized) {
            return;
        }

        initialized = true;
        instance = new AdSlotManager(config);
    }

    //生命周期
    public IActivityLifecycleObservable lifecycleObservable = CM.use(IActivityLifecycleObservable.class);

    //接口广告单元
    public final List<SlotLoaderPool<?>> slotHolders = new ArrayList<>();
    /**
     * Each pool has a slot-type name; the load methods below write the matching string onto
     * SceneInfo before asking this pool for a loader.
     */
    public final SlotLoaderPool<IRewardVideoMaterial> rewardVideoSlot = new SlotLoaderPool<>("reward_video");
    public final SlotLoaderPool<IEmbeddedMaterial> feedSlot = new SlotLoaderPool<>("feed");
    public final SlotLoaderPool<IBannerMaterial> bannerSlot = new SlotLoaderPool<>("banner");
    public final SlotLoaderPool<IInterstitialMaterial> interstitialSlot = new SlotLoaderPool<>("interstitial");
    public final SlotLoaderPool<IInterstitialMaterial> interstitialFullVideoSlot = new SlotLoaderPool<>("interstitial_full_video");
    public final SlotLoaderPool<ISRInterstitialMaterial> selfRenderInterstitialSlot = new SlotLoaderPool<>("interstitial");
    public final SlotLoaderPool<IDrawVideoMaterial> drawVideoSlot = new SlotLoaderPool<>("draw_video_feed");

    //配置文件相关管理器

    public final IDefaultSlotConfigProvider slotConfigProvider;
    public final TableCreatorRegistry tableCreatorRegistry;


    public final DefaultSlotConfigResolver materialPool;
    public final NativeSourceMap nativeSourceMap;

    //安装时间保存后触发广告配置轮询
    public InstallTimeListener installCheckCallback = new InstallTimeListener() {
        // Called once the install time has been saved; it requests an immediate config poll
        // through pollAdvConfig.
        @Override
        public void onInstallTimeSaved() {
            pollAdvConfig();
        }
    };


    /**
     * Field initializers, including lifecycleObservable and installCheckCallback, run before this
     * body, so both are usable here.
     */
    public AdSlotManager(SdkConfig2 config) {
        // This add order is the order in which getCachedAdCount asks the pools, so the reward
        // video pool answers first.
        slotHolders.add(rewardVideoSlot);
        slotHolders.add(feedSlot);
        slotHolders.add(bannerSlot);
        slotHolders.add(interstitialSlot);
        slotHolders.add(interstitialFullVideoSlot);
        slotHolders.add(selfRenderInterstitialSlot);
        slotHolders.add(drawVideoSlot);

        // Taken from the caller's SdkConfig2 and returned unchanged by getSlotConfigProvider.
        slotConfigProvider = config.getSlotConfigProvider();


        //配置文件相关管理器
        tableCreatorRegistry = new TableCreatorRegistry();
        materialPool = new DefaultSlotConfigResolver();

        nativeSourceMap = new NativeSourceMap();

        //轮询配置文件
        if(lifecycleObservable.isAppForeground()){
            // Polling resumes here only when the app is already in the foreground;
            // registerAppStateCallback is called in either case.
            PollingManager.getInstance().resumePolling();
        }
        PollingManager.getInstance().registerAppStateCallback();
        // checkInstallTime receives installCheckCallback, whose onInstallTimeSaved calls
        // pollAdvConfig; getContext here needs CoreShadow to be initialized already.
        CM.use(ICommonParams.class).checkInstallTime(CoreShadow.getInstance().getContext(), installCheckCallback);
    }

    /**
     * Returns the same DefaultSlotConfigResolver held in materialPool, typed as the
     * SlotConfigResolver interface.
     */
    public SlotConfigResolver getConfigStore() {
        return materialPool;
    }

    // ==============================================================================
    // 闪屏相关接口
    // ==============================================================================

    public ISplashManager createSplashRequestManager(String pgtype) {
        // A new SplashDelegate is built on each call; nothing here caches it per page type.
        return new SplashDelegate(pgtype);
    }

    public <T extends IMaterial> MaterialLoader<T> getNativeSource(int source) {
        return nativeSourceMap.get(source);
    }

    public ISplashManager createSplashManager(String pgtype) {
        // Each call returns a new SplashManagerWrapper, whereas createSplashRequestManager returns
        // a SplashDelegate.
        return new SplashManagerWrapper(pgtype);
    }

    // ==============================================================================
    // 所有类型广告相关接口
    // ==============================================================================

    /**
     * 查询当前缓存广告数量
     */
    public int getCachedAdCount(String pgtype) {
        // The first result other than -1 is returned, with -1 taken to mean the pool has no entry
        // for the page type; 0 is returned when every pool answers -1. For example, if feed
        // reports 2 and banner 3 for one page type, feed is asked first and 2 is returned.
        for (SlotLoaderPool<?> pool : slotHolders) {
            int temp = pool.getLoaderCount(pgtype);
            if (temp != -1) {
                return temp;
            }
        }

        return 0;
    }

    public void pollAdvConfig() {
        // Only schedules an immediate poll on the PollingManager singleton; the fetch itself
        // happens there.
        PollingManager.getInstance().scheduleImmediatePoll();
    }

    //非闪屏广告接口

    public IDefaultSlotConfigProvider getSlotConfigProvider() {
        return slotConfigProvider;
    }

    public SplashLoader getSourceLoader(String pgtype) {
        // A factory registered through putSplashTableCreator for this page type is used; otherwise
        // a new DefaultSourceFactory is made for this call, and the chosen factory's createLoader
        // result is returned.
        SplashAdapterFactory factory = tableCreatorRegistry.get(pgtype);
        if (factory == null) {
            factory = new DefaultSourceFactory();
        }

        return factory.createLoader();
    }

    // ==============================================================================
    // 各种广告的接口
    // ==============================================================================

    public void putNativeSource(int source, MaterialLoader<? extends IMaterial> nativeLoader) {
        nativeSourceMap.put(source, nativeLoader);
    }

    public void putSplashTableCreator(String placeId, SplashAdapterFactory factory) {
        tableCreatorRegistry.put(placeId, factory);
    }

    public void loadBannerMaterial(SceneInfo sceneInfo, MediationAdListener<IBannerMaterial> listener) {
        // Writes the slot type onto the caller's SceneInfo, so the same object is changed by each
        // load call.
        sceneInfo.setSlotType("banner");
        String pgtype = sceneInfo.getPgtype();
        bannerSlot.getLoader(pgtype)
                .load(true, sceneInfo, listener);
    }

    /**
     * The load flag goes through unchanged to the pool's loader.
     */
    public void loadDrawVideoMaterial(boolean load, SceneInfo sceneInfo, MediationAdListener<IDrawVideoMaterial> listener) {
        sceneInfo.setSlotType("draw_video_feed");
        String pgtype = sceneInfo.getPgtype();
        drawVideoSlot.getLoader(pgtype)
                .load(load, sceneInfo, listener);
    }

    public void loadRewardVideoMaterial(boolean load, SceneInfo sceneInfo, MediationAdListener<IRewardVideoMaterial> listener) {
        sceneInfo.setSlotType("reward_video");
        String pgtype = sceneInfo.getPgtype();
        rewardVideoSlot.getLoader(pgtype)
                .load(load, sceneInfo, listener);
    }

    public void loadInterstitialFullVideoMaterial(boolean load, SceneInfo sceneInfo, MediationAdListener<IInterstitialMaterial> listener) {
        sceneInfo.setSlotType("interstitial_full_video");
        String pgtype = sceneInfo.getPgtype();
        interstitialFullVideoSlot.getLoader(pgtype)
                .load(load, sceneInfo, listener);
    }

    public void loadSelfRenderInterstitialMaterial(boolean load, SceneInfo sceneInfo, MediationAdListener<ISRInterstitialMaterial> listener) {
        // Sets the slot type "interstitial" but is served from selfRenderInterstitialSlot, not
        // from interstitialSlot.
        sceneInfo.setSlotType("interstitial");
        String pgtype = sceneInfo.getPgtype();
        selfRenderInterstitialSlot.getLoader(pgtype)
                .load(load, sceneInfo, listener);
    }

    public void loadEmbeddedMaterial(boolean load, SceneInfo sceneInfo, MediationAdListener<IEmbeddedMaterial> listener) {
        sceneInfo.setSlotType("feed");
        String pgtype = sceneInfo.getPgtype();
        feedSlot.getLoader(pgtype)
                .load(load, sceneInfo, listener);
    }

    public void loadInterstitialMaterial(boolean load, SceneInfo sceneInfo, MediationAdListener<IInterstitialMaterial> listener) {
        sceneInfo.setSlotType("interstitial");
        String pgtype = sceneInfo.getPgtype();
        interstitialSlot.getLoader(pgtype)
                .load(load, sceneInfo, listener);
    }

    public void loadMultipleMaterial(SceneInfo sceneInfo, MediationMultipleAdListener<IEmbeddedMaterial, IRewardVideoMaterial, IInterstitialMaterial, IInterstitialMaterial, SplashMaterial> listener) {
        // Multi-format requests skip the pools here and go to the MultipleAdLoader singleton with
        // the listener unchanged.
        MultipleAdLoader.getInstance().loadAds(sceneInfo, listener);
    }

    public void report(ClientAdInfo clientAdInfo, int event) {
        // The event code is passed to AdReporter without any check.
        AdReporter.reportClientAd(clientAdInfo, event);
    }

}
