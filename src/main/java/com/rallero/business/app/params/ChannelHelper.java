/*
 * Reads the distribution channel that Walle stores in the installed APK and falls back to the
 * default_qid string resource when none is found; it also holds a static initialized flag that
 * only the setter changes.
 */
package com.rallero.business.app.params;

import android.content.Context;

import com.meituan.android.walle.ChannelInfo;
import com.meituan.android.walle.WalleChannelReader;
import com.rallero.business.R;
import com.rallero.lib.common.util.AppUtil;

public class ChannelHelper {
    private static boolean initialized;

    public static String getChannel(Context context) {
        if (context == null) {

            // A null context gives null, not the resource default.
            return null;
        }

        // Starting from an empty string means a missing ChannelInfo falls through to the default
        // below.
        String channel = "";
        // 从apk中获取渠道信息
        ChannelInfo channelInfo = WalleChannelReader.getChannelInfo(context);
        if (channelInfo != null) {
            channel = channelInfo.getChannel();
        }

        if (AppUtil.isEmpty(channel)) {
            channel = context.getString(R.string.default_qid);
        }

        return channel;
    }

    public static boolean getInitialized() {
        return initialized;
    }

    public static void setInitialized(boolean initialized) {
        ChannelHelper.initialized = initialized;
    }
}
