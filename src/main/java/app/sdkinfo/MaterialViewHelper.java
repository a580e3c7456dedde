package app.sdkinfo;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ad.api.AdMaterial;

import com.xyz.sdk.e.display.IMaterialView;

/**
 * Extra views an embedded material adds to the host's view.
 */
public class MaterialViewHelper {

    /**
     * No bundled network delivers live-room ads, so there is no live view to add.
     */
    public static void loadLiveView(IMaterialView view, AdMaterial material) {
    }

    /**
     * Adds the app details download ads must show (name, version, developer).
     */
    public static void loadMiitView(IMaterialView view, AdMaterial material, String platform) {
        if (view == null || material == null || TextUtils.isEmpty(material.getAppName())) {
            return;
        }
        ViewGroup root = view.getRoot();
        TextView info = new TextView(root.getContext());
        info.setText(material.getAppName() + " " + (material.getVersionName() == null ? "" : material.getVersionName())
                + " " + (material.getAuthorName() == null ? "" : material.getAuthorName()));
        root.addView(info);
    }
}
