// Stand-in for the donkingliang ImageSelector library's builder: start() opens the stand-in picker
// (ImageSelectorActivity), which answers with the extra "select_result" (a list of file paths).
package com.donkingliang.imageselector.utils;

import android.app.Activity;
import android.content.Intent;

import com.donkingliang.imageselector.ImageSelectorActivity;

public class ImageSelector {
    public static final String SELECT_RESULT = "select_result";

    public static ImageSelectorBuilder builder() {
        return new ImageSelectorBuilder();
    }

    public static class ImageSelectorBuilder {
        private boolean single;

        public ImageSelectorBuilder useCamera(boolean useCamera) {
            return this;
        }

        public ImageSelectorBuilder setSingle(boolean single) {
            this.single = single;
            return this;
        }

        public ImageSelectorBuilder canPreview(boolean canPreview) {
            return this;
        }

        /** Cropping is not done by the stand-in: the picked file is returned as is. */
        public ImageSelectorBuilder setCrop(boolean crop) {
            return this;
        }

        public ImageSelectorBuilder setCropRatio(float ratio) {
            return this;
        }

        public void start(Activity activity, int requestCode) {
            activity.startActivityForResult(new Intent(activity, ImageSelectorActivity.class)
                    .putExtra("single", single), requestCode);
        }
    }
}
