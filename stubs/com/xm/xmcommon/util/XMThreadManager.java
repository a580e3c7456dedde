// Stand-in for the XM SDK's shared thread pool (com.xm.xmcommon.util.XMThreadManager).
package com.xm.xmcommon.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class XMThreadManager {
    private static ExecutorService executorService;

    public static synchronized ExecutorService getExecutorService() {
        if (executorService == null) {
            executorService = Executors.newCachedThreadPool();
        }
        return executorService;
    }
}
