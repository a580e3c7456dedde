/*
 * Implements the mediation SDK's IMediationManager entry point. The constructor starts the core
 * library and the shared AdSlotManager, and every interface method then forwards to that one
 * AdSlotManager instance. Callers must therefore build this object before using any ad method. All
 * requests, caches and registrations end up in the process-wide slot manager, not in this wrapper.
 */
package app.ad.splash;

import app.sdk.core.loader.MaterialLoader;
import app.ad.loader.SplashAdapterFactory;
import app.sdk.core.SdkConfig2;

import android.app.Application;
import android.content.Context;

import com.xyz.sdk.e.CoreShadow;
import com.xyz.sdk.e.mediation.ISplashManager;
import com.xyz.sdk.e.mediation.api.IMaterial;
import com.xyz.sdk.e.mediation.api.MediationAdListener;
import com.xyz.sdk.e.mediation.api.MediationMultipleAdListener;
import com.xyz.sdk.e.mediation.interfaces.IMediationManager;
import com.xyz.sdk.e.mediation.report.ClientAdInfo;
import com.xyz.sdk.e.mediation.source.IBannerMaterial;
import com.xyz.sdk.e.mediation.source.IDrawVideoMaterial;
import com.xyz.sdk.e.mediation.source.IEmbeddedMaterial;
import com.xyz.sdk.e.mediation.source.IInterstitialMaterial;
import com.xyz.sdk.e.mediation.source.IRewardVideoMaterial;
import com.xyz.sdk.e.mediation.source.ISRInterstitialMaterial;
import com.xyz.sdk.e.mediation.source.SceneInfo;
import com.xyz.sdk.e.mediation.source.SplashMaterial;

public class AdMediationManager implements IMediationManager {

    public AdSlotManager adSlotManager;

    /**
     * Order matters: CoreShadow is initialized first because the AdSlotManager constructor reads
     * its context through CoreShadow.getInstance(). If AdSlotManager was already initialized, its
     * init returns early and the existing instance, built with its earlier config, is reused, so
     * sdkConfig here only reaches CoreShadow.
     */
    public AdMediationManager(Context context, SdkConfig2 sdkConfig) {
        // 初始化核心库
        Application application = (Application) context.getApplicationContext();
        CoreShadow.init(application, sdkConfig);
        //初始化我们的广告逻辑区域
        AdSlotManager.init(sdkConfig);

        // Read after init so the field is set; AdSlotManager.getInstance returns null until init
        // has run.
        adSlotManager = AdSlotManager.getInstance();
    }

    @Override
    public ISplashManager createSplashManager(String pgtype) {
        return adSlotManager.createSplashManager(pgtype);
    }

    @Override
    public ISplashManager createSplashRequestManager(String pgtype) {
        return adSlotManager.createSplashRequestManager(pgtype);
    }

    /**
     * Delegates to a search over all slot pools that returns the first known count for the page
     * type, or 0 when no pool knows it.
     */
    @Override
    public int getCacheAdCountOfPageType(String pgtype) {
        return adSlotManager.getCachedAdCount(pgtype);
    }

    @Override
    public void loadBannerMaterial(SceneInfo sceneInfo, MediationAdListener<IBannerMaterial> mediationAdListener) {
        adSlotManager.loadBannerMaterial(sceneInfo, mediationAdListener);
    }

    @Override
    public void loadDrawVideoMaterial(SceneInfo sceneInfo, MediationAdListener<IDrawVideoMaterial> mediationAdListener) {
        // Every typed load here passes true as the load flag; the banner call takes no flag, and
        // AdSlotManager always uses true for banners.
        adSlotManager.loadDrawVideoMaterial(true, sceneInfo, mediationAdListener);
    }

    @Override
    public void loadEmbeddedMaterial(SceneInfo sceneInfo, MediationAdListener<IEmbeddedMaterial> mediationAdListener) {
        adSlotManager.loadEmbeddedMaterial(true, sceneInfo, mediationAdListener);
    }

    @Override
    public void loadInterstitialFullVideoMaterial(SceneInfo sceneInfo, MediationAdListener<IInterstitialMaterial> mediationAdListener) {
        adSlotManager.loadInterstitialFullVideoMaterial(true, sceneInfo, mediationAdListener);
    }

    @Override
    public void loadInterstitialMaterial(SceneInfo sceneInfo, MediationAdListener<IInterstitialMaterial> mediationAdListener) {
        adSlotManager.loadInterstitialMaterial(true, sceneInfo, mediationAdListener);
    }

    @Override
    public void loadMultipleMaterial(SceneInfo sceneInfo, MediationMultipleAdListener<IEmbeddedMaterial, IRewardVideoMaterial, IInterstitialMaterial, IInterstitialMaterial, SplashMaterial> multipleMaterialAdListener) {
        adSlotManager.loadMultipleMaterial(sceneInfo, multipleMaterialAdListener);
    }

    @Override
    public void loadRewardVideoMaterial(SceneInfo sceneInfo, MediationAdListener<IRewardVideoMaterial> mediationAdListener) {
        adSlotManager.loadRewardVideoMaterial(true, sceneInfo, mediationAdListener);
    }

    @Override
    public void loadSelfRenderInterstitialMaterial(SceneInfo sceneInfo, MediationAdListener<ISRInterstitialMaterial> mediationAdListener) {
        adSlotManager.loadSelfRenderInterstitialMaterial(true, sceneInfo, mediationAdListener);
    }

    @Override
    public void pollingAdvConfig() {
        adSlotManager.pollAdvConfig();
    }

    /**
     * Stores the loader under the integer source key in AdSlotManager's NativeSourceMap, which
     * getNativeSource reads back.
     */
    @Override
    public void putNativeSource(int i, MaterialLoader<? extends IMaterial> MaterialLoader) {
        adSlotManager.putNativeSource(i, MaterialLoader);
    }

    /**
     * Registers the splash adapter factory for a page type; AdSlotManager.getSourceLoader uses it
     * and falls back to DefaultSourceFactory when none is registered.
     */
    @Override
    public void putSplashTableCreator(String s, SplashAdapterFactory SplashAdapterFactory) {
        adSlotManager.putSplashTableCreator(s, SplashAdapterFactory);
    }

    @Override
    public void report(ClientAdInfo clientAdInfo, int i) {
        adSlotManager.report(clientAdInfo, i);
    }
}
