// Stand-in for Fresco's image pipeline settings (com.facebook.imagepipeline.core.ImagePipelineConfig).
package com.facebook.imagepipeline.core;

import android.content.Context;

public class ImagePipelineConfig {
    private final Context context;
    private final boolean downsampleEnabled;

    private ImagePipelineConfig(Builder builder) {
        context = builder.context;
        downsampleEnabled = builder.downsampleEnabled;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public Context getContext() {
        return context;
    }

    public boolean isDownsampleEnabled() {
        return downsampleEnabled;
    }

    public static class Builder {
        private final Context context;
        private boolean downsampleEnabled;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setDownsampleEnabled(boolean enabled) {
            downsampleEnabled = enabled;
            return this;
        }

        public ImagePipelineConfig build() {
            return new ImagePipelineConfig(this);
        }
    }
}
