package com.fenvenex.shadow.branch;

import android.app.Application;

import app.adv.config.AdConfigStore;

import com.rallero.test.Wait;

import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/** The app's start for the ad SDK, against the server stand-in whose cloud ad config names the given networks (other knobs set before). */
public final class AdTestEnv {
    private AdTestEnv() {
    }

    public static Application start(String... platforms) {
        StandInServer.start();
        StandInServer.setAdPlatforms(platforms);
        Application app = RuntimeEnvironment.getApplication();
        com.rallero.common.app.AppInitializer.init(app);
        AdSdkInitializer.preInit(app);
        AdSdkInitializer.init(app);
        Wait.until(() -> AdConfigStore.getInstance().getConfig() != null);
        return app;
    }
}
