/*
 * Called from ServiceStopper.stop. It calls PollingLifecycle.startPolling, then tells
 * IndulgeManager that the app is no longer in the foreground.
 */
package com.rallero.bss.welcome.helper;

import com.rallero.business.indulge.IndulgeManager;
import com.rallero.bss.polling.PollingLifecycle;

/**
 * @description: 与轮询请求相关的资源释放其助手类
 */
public class PollingStopper {

    public static void stop() {
        PollingLifecycle.startPolling();
        IndulgeManager.getInstance().setAppForeground(false);
    }

}
