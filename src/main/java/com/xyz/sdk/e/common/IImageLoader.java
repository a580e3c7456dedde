/*
 * Loads the image at a URL into an ImageView; FJDisplayTools looks the implementation up in CM.
 */
package com.xyz.sdk.e.common;

import android.content.Context;
import android.widget.ImageView;

public interface IImageLoader {

    void loadImage(Context context, ImageView imageView, String url);
}
