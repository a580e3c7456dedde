/*
 * Declares the entry point the mediation layer exposes: one load call per ad format, factories for
 * splash managers, configuration polling, client event reporting, and registration of loaders and
 * splash factories. Each load call takes a SceneInfo describing the request and hands results to a
 * listener typed to the material it yields. Native loaders are registered under int keys, and
 * splash factories under String keys.
 */
package com.xyz.sdk.e.mediation.interfaces;

import app.sdk.core.loader.MaterialLoader;
import app.ad.loader.SplashAdapterFactory;

import com.xyz.sdk.e.mediation.ISplashManager;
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

public interface IMediationManager {

    void loadInterstitialMaterial(SceneInfo sceneInfo, MediationAdListener<IInterstitialMaterial> listener);

    void loadSelfRenderInterstitialMaterial(SceneInfo sceneInfo, MediationAdListener<ISRInterstitialMaterial> listener);

    /**
     * Both this call and loadInterstitialMaterial report through listeners typed to
     * IInterstitialMaterial, so the listener type alone does not tell the two apart.
     */
    void loadInterstitialFullVideoMaterial(SceneInfo sceneInfo, MediationAdListener<IInterstitialMaterial> listener);

    void loadRewardVideoMaterial(SceneInfo sceneInfo, MediationAdListener<IRewardVideoMaterial> listener);

    void loadEmbeddedMaterial(SceneInfo sceneInfo, MediationAdListener<IEmbeddedMaterial> listener);

    /**
     * The listener's five type arguments are, in order, embedded, reward video, two interstitial
     * and splash materials, and the two interstitial slots share one type.
     */
    void loadMultipleMaterial(SceneInfo sceneInfo, MediationMultipleAdListener<IEmbeddedMaterial, IRewardVideoMaterial, IInterstitialMaterial, IInterstitialMaterial, SplashMaterial> listener);

    void loadDrawVideoMaterial(SceneInfo sceneInfo, MediationAdListener<IDrawVideoMaterial> listener);

    void loadBannerMaterial(SceneInfo sceneInfo, MediationAdListener<IBannerMaterial> listener);

    ISplashManager createSplashManager(String posId);

    ISplashManager createSplashRequestManager(String posId);

    /**
     * 抓取广告配置
     */
    void pollingAdvConfig();

    /**
     * cai holds public fields that the caller fills before the call, and the int type is passed
     * alongside it as a plain code.
     */
    void report(ClientAdInfo cai, int type);

    /**
     * Keyed by a page type name string, not a typed value, so the name must match what the
     * implementation stores.
     */
    int getCacheAdCountOfPageType(String pageTypeName);
    //广告接入，开发者添加资源
    void putNativeSource(int key, MaterialLoader<? extends IMaterial> materialLoader);
    //开屏广告接入，添加开屏广告构造器
    void putSplashTableCreator(String key, SplashAdapterFactory splashAdapterFactory);
}
