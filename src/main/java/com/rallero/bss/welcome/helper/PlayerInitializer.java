/*
 * Thin wrapper that forwards the given context to IjkInitializer.init to set up the player
 * library.
 */
package com.rallero.bss.welcome.helper;

import android.content.Context;

import com.rallero.business.ijk.setup.IjkInitializer;

/**
 * @description: 播放器初始化辅助类
 */
public class PlayerInitializer {

    public static void init(Context context) {
        IjkInitializer.init(context);
    }

}
