/*
 * Lazily created singleton that receives the application context from AppInitializer through
 * attachContext, and exposes hooks for activity start, pause and resume.
 */
package com.rallero.bss.welcome;

import android.app.Activity;
import android.content.Context;

public class WelcomeManager {
    private static WelcomeManager instance;

    private WelcomeManager() {}

    /**
     * Double-checked locking: the outer null check avoids locking on every call. The inner check
     * stops two threads that both saw null from each creating an instance.
     */
    public static WelcomeManager getInstance() {
        if (instance == null) {
            synchronized (WelcomeManager.class) {
                if (instance == null) {
                    instance = new WelcomeManager();
                }
            }
        }
        return instance;
    }

    private boolean started = false;
    private boolean paused = false;
    private boolean ready = false;

    public void onActivityStarted(Activity activity) {}

    public void onActivityPaused(Activity activity) {}

    public void onActivityResumed(Activity activity) {}

    public void attachContext(Context context) {}

}
