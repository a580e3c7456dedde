package com.fenvenex.shadow.branch.hook;

import android.app.Application;

/**
 * Keeps the Application that the ad branch was started with.
 */
public class ApplicationHook {
    private static Application application;

    public static void attach(Application app) {
        application = app;
    }
}
