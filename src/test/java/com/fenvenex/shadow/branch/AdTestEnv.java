package com.fenvenex.shadow.branch;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
        // the Application's start has run (AdSdkInitializer.preInit); the SDK's init follows the privacy consent
        Application app = RuntimeEnvironment.getApplication();
        AdSdkInitializer.init(app);
        Wait.until(() -> AdConfigStore.getInstance().getConfig() != null);
        return app;
    }

    /** The view under v showing text, or null. */
    public static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
