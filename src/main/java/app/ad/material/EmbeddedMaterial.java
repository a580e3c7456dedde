/*
 * Adapts an AdMaterial to the mediation layer's embedded material interface. Descriptive getters
 * read the wrapped material on every call, so swapping it with setMaterial changes all later
 * results, and they return null, or -1 for the image mode, when none is set. Extra key/value
 * parameters collect in a map that callers read directly, download status comes from the inherited
 * mDownloadStatus, and the views passed to loadLiveView and loadMiitView are filled by
 * MaterialViewHelper. Attach, lifecycle and video hooks do nothing here, and
 * EmbeddedMaterialListener forwards ad events to a mediation listener.
 */
package app.ad.material;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import app.ad.api.AdMaterial;
import app.ad.api.DownloadStatus;
import app.ad.api.InteractionListener;
import app.sdkinfo.MaterialViewHelper;

import com.xyz.sdk.e.display.IMaterialView;
import com.xyz.sdk.e.mediation.api.IMaterial;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;
import com.xyz.sdk.e.mediation.source.IEmbeddedMaterial;

import java.util.HashMap;
import java.util.Map;

public abstract class EmbeddedMaterial extends BaseMaterial implements IEmbeddedMaterial {

    public AdMaterial material;

    /**
     * Final, so one map instance lives as long as the object; getExtraParameters hands out this
     * same map, so changes made by callers show up here too.
     */
    public final Map<String, String> extraParameters = new HashMap<>();

    public EmbeddedMaterial(AdMaterial material) {
        this.material = material;
    }

    public void setMaterial(AdMaterial material) {
        this.material = material;
    }

    /**
     * Pairs whose key or value is null or empty are dropped silently; a repeated key overwrites
     * the earlier value, so appending ("a", "1") then ("a", "2") leaves a=2.
     */
    @Override
    public void appendExtraParameters(String key, String value) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            extraParameters.put(key, value);
        }
    }

    @Override
    public String getAdvId() {
        return material != null ? material.getRequestId() : null;
    }

    @Override
    public String getAppName() {
        return material != null ? material.getAppName() : null;
    }

    @Override
    public String getAuthorName() {
        return material != null ? material.getAuthorName() : null;
    }

    @Override
    public String getDesc() {
        return material != null ? material.getDescription() : null;
    }

    @Override
    public DownloadStatus getDownloadStatus() {
        // Comes from the status field inherited from BaseMaterial, not from the wrapped material.
        return mDownloadStatus;
    }

    @Override
    public String getDownloadUrl() {
        return material != null ? material.getDownloadUrl() : null;
    }

    @Override
    public String getEndCardUrl() {
        return material != null ? material.getEndCardUrl() : null;
    }

    @Override
    public Map<String, String> getExtraParameters() {
        return extraParameters;
    }

    @Override
    public String getIconUrl() {
        return material != null ? material.getIconUrl() : null;
    }

    @Override
    public int getImageMode() {
        return material != null ? material.getImageMode() : -1;
    }

    @Override
    public String getPackageName() {
        return material != null ? material.getPackageName() : null;
    }

    @Override
    public String getPackageSizeBytes() {
        return material != null ? material.getPackageSizeBytes() : null;
    }

    @Override
    public String getPermissionsData() {
        return material != null ? material.getPermissionsData() : null;
    }

    @Override
    public String getPrivacyAgreement() {
        return material != null ? material.getPrivacyAgreement() : null;
    }

    @Override
    public String getSource() {
        return "";
    }

    @Override
    public String getTitle() {
        return material != null ? material.getTitle() : null;
    }

    @Override
    public String getUrl() {
        return material != null ? material.getLandingUrl() : null;
    }

    @Override
    public String getVersionName() {
        return material != null ? material.getVersionName() : null;
    }

    @Override
    public String getVideoUrl() {
        return material != null ? material.getVideoUrl() : null;
    }

    @Override
    public boolean isDownload() {
        // Reports false whatever download URL the wrapped material holds.
        return false;
    }

    @Override
    public String getECPMLevel() {
        return null;
    }

    /**
     * Attach, lifecycle and video hooks below are no-ops, so a subclass that needs them has to
     * override them.
     */
    @Override
    public void attach(Activity activity) {

    }

    @Override
    public void attach(Dialog dialog) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void pauseVideo() {

    }

    @Override
    public void resumeVideo() {

    }

    @Override
    public void removeRedundantView(View view) {

    }

    @Override
    public View getSpecialLargeImageView() {
        return null;
    }

    /**
     * Passes the current material, which may be null, to the helper; loadMiitView also passes
     * getPlatform().
     */
    @Override
    public void loadLiveView(IMaterialView view) {
        MaterialViewHelper.loadLiveView(view, material);
    }

    @Override
    public void loadMiitView(IMaterialView view) {
        MaterialViewHelper.loadMiitView(view, material, getPlatform());
    }

    /**
     * Each event is dropped when no mediation listener was given; onAdClose is reported as
     * onAdvClose, and onAdDestroy is ignored.
     */
    public static class EmbeddedMaterialListener implements InteractionListener {

        public IMaterial material;
        public IMaterialInteractionListener listener;

        public EmbeddedMaterialListener(IMaterial material,
                                        IMaterialInteractionListener listener) {
            this.material = material;
            this.listener = listener;
        }

        @Override
        public void onAdShow() {
            if (this.listener != null) this.listener.onAdShow();
        }

        @Override
        public void onAdClick() {
            if (this.listener != null) this.listener.onAdClick();
        }

        @Override
        public void onAdClose() {
            if (this.listener != null) this.listener.onAdvClose();
        }

        @Override
        public void onDislikeSelect() {
            if (this.listener != null) this.listener.onDislikeSelect();
        }

        @Override
        public void onAdDestroy() {

        }
    }
}
