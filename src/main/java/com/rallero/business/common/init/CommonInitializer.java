package com.rallero.business.common.init;

import com.rallero.business.app.manager.EventBus;
import com.rallero.business.update.common.UpdateManager;

/**
 * Joins the business module's parts at app start.
 */
public class CommonInitializer {

    public static void init() {
        // UpdateManager resumes a wifi-only download on a network change (event 1).
        EventBus.getInstance().addObserver(UpdateManager.getInstance());
    }
}
