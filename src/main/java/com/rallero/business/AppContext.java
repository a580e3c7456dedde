/*
 * Static holder for the Application, a separate Context, and two flags, visible and ready, that
 * other code sets and reads. The getters return null or false until the matching setter has run.
 */
package com.rallero.business;

import android.app.Application;
import android.content.Context;

/**
 * 应用的上下文持有类
 */
public class AppContext {
    /**
     * application and context are stored independently: setting one does not fill in the other.
     */
    private static Application application;
    private static Context context;
    private static boolean visible;
    private static boolean ready;

    public static Application getApplication() {
        return application;
    }

    public static void setApplication(Application application) {
        AppContext.application = application;
    }

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        AppContext.context = context;
    }

    public static boolean isVisible() {
        return visible;
    }

    public static void setVisible(boolean appVisible) {
        visible = appVisible;
    }

    public static boolean isReady() {
        return ready;
    }

    public static void setReady(boolean appReady) {
        ready = appReady;
    }

}
