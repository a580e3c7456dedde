// Stand-in for Fresco's image pipeline settings (com.facebook.imagepipeline.core.ImagePipelineConfig).
package com.facebook.imagepipeline.core;

import android.content.Context;

/**
 * Downsampling is ignored here, unlike Fresco, which then downsamples decoded images.
 */
public class ImagePipelineConfig {

    private ImagePipelineConfig() {
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {

        private Builder() {
        }

        public Builder setDownsampleEnabled(boolean enabled) {
            return this;
        }

        public ImagePipelineConfig build() {
            return new ImagePipelineConfig();
        }
    }
}
