/*
 * Builds the Fresco pipeline config from the application context with downsampling on, so large
 * images decode at reduced size.
 */
package com.rallero.lib.common.image.config;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipelineConfig;

/**
 * The app's Fresco pipeline settings.
 */
public class ImagePipelineConfigFactory {

    public static ImagePipelineConfig create(Context context) {
        return ImagePipelineConfig.newBuilder(context.getApplicationContext())
                .setDownsampleEnabled(true)
                .build();
    }
}
