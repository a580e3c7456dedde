// Stand-in for Fresco's entry point (com.facebook.drawee.backends.pipeline.Fresco); its native pipeline does not load here.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipelineConfig;

public class Fresco {

    public static void initialize(Context context, ImagePipelineConfig imagePipelineConfig) {
    }
}
