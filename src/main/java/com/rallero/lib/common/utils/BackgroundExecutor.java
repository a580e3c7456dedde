/*
 * Runs tasks on one shared cached pool, which creates threads on demand and reuses idle ones;
 * tasks run in no set order.
 */
package com.rallero.lib.common.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台线程池
 */
public class BackgroundExecutor {

    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
