/*
 * Wraps a loaded Baidu patch video ad as an embedded material whose content is a prebuilt view.
 * The constructor parses the ad's details into the base material, and bindMediaView moves the view
 * into the supplied media container. bindView installs the interaction listener that notifyShow
 * and notifyClick forward to; the loader's SDK listener calls both. The single image reported
 * comes from the parsed description field, and the ad label is hidden.
 */
package adapter.baidu;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.sdk.core.MediaBindOptions;
import app.sdk.core.MediaConfig;
import app.ad.api.InteractionListener;
import app.ad.material.EmbeddedMaterial;
import com.baidu.mobads.sdk.api.PatchVideoNative;
import com.xyz.sdk.e.FJMediaView;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;
import com.xyz.sdk.e.mediation.source.Image;

import java.util.ArrayList;
import java.util.List;

public class BaiduPatchVideoMaterial extends EmbeddedMaterial {


    /**
     * The layout the SDK renders into; bindMediaView moves it from one parent to another.
     */
    public View view;

    public BaiduPatchVideoMaterial(PatchVideoNative patchVideoNative, View view) {
        super(PatchVideoInfoParser.parse(patchVideoNative));
        this.view = view;
    }

    public void notifyShow() {
        // Does nothing until bindView has set a listener, so events that arrive earlier are lost.
        InteractionListener listener = getInteractionListener();
        if (listener != null) {
            listener.onAdShow();
        }
    }

    public void notifyClick() {
        InteractionListener listener = getInteractionListener();
        if (listener != null) {
            listener.onAdClick();
        }
    }

    @Override
    public void bindMediaView(FJMediaView mediaView, MediaConfig mediaConfig, MediaBindOptions bindOptions) {
        View view = this.view;
        if (view == null) {
            return;
        }
        // A view can have only one parent, so it is detached from any earlier container first;
        // without this, addView would throw IllegalStateException.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        mediaView.removeAllViews();
        // Fills the width and keeps the view's own height, which the loader set to the 16:9 size.
        mediaView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public View bindView(View container, List<View> clickViews, List<View> creativeViews, List<View> skipViews, View closeViews, IMaterialInteractionListener listener) {
        // Only registers the listener and counts one exposure. The container is returned as is,
        // and the click, creative and skip views are not used.
        setInteractionListener(new EmbeddedMaterialListener(this, listener));
        increaseExposedCount();
        return container;
    }

    @Override
    public List<Image> getImageList() {
        // Returns null, not an empty list, when the parsed description is empty.
        if (TextUtils.isEmpty(material.getDescription())) {
            return null;
        }
        Image image = new Image(material.getDescription());
        List<Image> list = new ArrayList<>();
        list.add(image);
        return list;
    }


    @Override
    public void loadLabel(ImageView label, int layoutWidth) {
        if (label != null) {
            label.setVisibility(View.GONE);
        }
    }

    @Override
    public int getMaterialType() {
        return 5;
    }

    @Override
    public String getSource() {
        return "百青藤";
    }

    @Override
    public String getPlatform() {
        return "baidusdk";
    }
}
