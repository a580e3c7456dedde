package com.xyz.sdk.e.display;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xyz.sdk.e.FJMediaView;
import com.xyz.sdk.e.common.IImageLoader;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;
import com.xyz.sdk.e.mediation.source.IEmbeddedMaterial;
import com.xyz.sdk.e.mediation.source.Image;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws an embedded material into a BaseMaterialView: image, title and description, all clickable,
 * then binds them to the material so it tracks exposure and clicks.
 */
public class FJDisplayTools {

    public static void render(BaseMaterialView view, IEmbeddedMaterial material, MaterialViewSpec spec,
                              IMaterialInteractionListener listener) {
        if (view == null || material == null) {
            return;
        }
        Context context = spec != null && spec.context != null ? spec.context : view.getContext();
        view.removeAllViews();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        List<View> clickable = new ArrayList<>();

        List<Image> images = material.getImageList();
        if (images != null && !images.isEmpty()) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int width = view.getWidth() > 0 ? view.getWidth() : context.getResources().getDisplayMetrics().widthPixels;
            int height = spec != null && spec.ratio > 0 ? (int) (width / spec.ratio) : ViewGroup.LayoutParams.WRAP_CONTENT;
            content.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            try {
                CM.use(IImageLoader.class).loadImage(context, imageView, images.get(0).getUrl());
            } catch (RuntimeException ignored) {
                // no image loader registered
            }
            clickable.add(imageView);
        }
        TextView title = new TextView(context);
        title.setText(material.getTitle());
        content.addView(title);
        clickable.add(title);
        TextView desc = new TextView(context);
        desc.setText(material.getDesc());
        content.addView(desc);
        clickable.add(desc);

        view.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // the drawn views are both label and normal clickable views (networks read one list or the other)
        material.bindView(view, clickable, new ArrayList<View>(clickable), new ArrayList<View>(), null, listener);
        // a video or draw material puts its player in the media view
        FJMediaView media = new FJMediaView(context);
        content.addView(media);
        material.bindMediaView(media, null, null);
        material.loadMiitView(view);
    }
}
