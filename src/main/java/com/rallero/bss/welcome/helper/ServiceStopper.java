/*
 * Resource-release entry point that delegates entirely to PollingStopper.stop.
 */
package com.rallero.bss.welcome.helper;

import android.content.Context;

/**
 * @description: 资源释放助手类
 */
public class ServiceStopper {

    public static void stop(Context context) {
        PollingStopper.stop();
    }

}
