package com.rallero.business.ijk.setup;

import android.content.Context;

import com.rallero.business.ijk.ijkplayer.PlayerSettings;

/**
 * Sets up the video player's settings before the first video plays.
 */
public class IjkInitializer {

    public static void init(Context context) {
        PlayerSettings settings = new PlayerSettings(context);
        // With no render view chosen yet, videos render on a TextureView.
        if (!settings.isSurfaceViewEnabled() && !settings.isTextureViewEnabled()) {
            settings.setTextureViewEnabled(true);
        }
    }
}
