package com.rallero.lib.common.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.Target;

import java.util.Collections;

/**
 * Glide 图片加载
 */
public class ImageLoader {

    private static RequestManager manager;

    /**
     * One application-scoped RequestManager, built as Glide.with(appContext) builds it; Glide.with
     * itself is not called, since its overloads need the support-v4 fragment classes.
     */
    private static synchronized RequestManager get(Context context) {
        if (manager == null) {
            manager = new RequestManager(context.getApplicationContext(),
                    listener -> listener.onStart(), () -> Collections.<RequestManager>emptySet());
        }
        return manager;
    }

    public static void load(Activity activity, ImageView view, String url) {
        get(activity).load(url).into(view);
    }

    public static void load(Context context, int resId, Target<Bitmap> target) {
        get(context).load(resId).asBitmap().into(target);
    }
}
