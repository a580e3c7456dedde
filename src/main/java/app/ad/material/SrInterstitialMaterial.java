/*
 * Adapts an AdMaterial to the mediation layer's SR interstitial material interface. Descriptive
 * getters read the wrapped material on every call and return null, or -1 for the image mode, when
 * it is missing. Unlike EmbeddedMaterial it ignores appended extra parameters and does nothing in
 * loadLiveView; loadMiitView fills its view through MaterialViewHelper. Attach, lifecycle and
 * video hooks do nothing, and SrInterstitialListener forwards ad events to a mediation listener.
 */
package app.ad.material;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import app.ad.api.AdMaterial;
import app.ad.api.DownloadStatus;
import app.ad.api.InteractionListener;
import app.sdkinfo.MaterialViewHelper;

import com.xyz.sdk.e.display.IMaterialView;
import com.xyz.sdk.e.mediation.api.IMaterial;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;
import com.xyz.sdk.e.mediation.source.ISRInterstitialMaterial;

import java.util.HashMap;
import java.util.Map;

public abstract class SrInterstitialMaterial extends BaseMaterial implements ISRInterstitialMaterial {

    public AdMaterial material;

    /**
     * Nothing in this class adds entries, so the map starts and stays empty unless a caller
     * changes the map returned by getExtraParameters.
     */
    public final Map<String, String> extraParameters = new HashMap<>();

    public SrInterstitialMaterial(AdMaterial material) {
        this.material = material;
    }

    /**
     * Arguments are ignored, so appended pairs never show up in getExtraParameters.
     */
    @Override
    public void appendExtraParameters(String key, String value) {

    }

    @Override
    public void attach(Activity activity) {

    }

    @Override
    public void attach(Dialog dialog) {

    }

    @Override
    public String getAdvId() {
        // The wrapped material's request id serves as the advertisement id.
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
        // Always empty, whatever material is wrapped.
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
        // Always false, even when the wrapped material has a download URL.
        return false;
    }

    @Override
    public String getECPMLevel() {
        return null;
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
     * Does nothing, so the view passed in is left as it is.
     */
    @Override
    public void loadLiveView(IMaterialView view) {

    }

    /**
     * Fills the view from the current material, which may be null, and the platform from
     * getPlatform().
     */
    @Override
    public void loadMiitView(IMaterialView view) {

        MaterialViewHelper.loadMiitView(view, material, getPlatform());

    }

    /**
     * Each event is dropped when no mediation listener was given; onAdClose is reported as
     * onAdvClose, and onAdDestroy does nothing.
     */
    public static class SrInterstitialListener implements InteractionListener {

        public IMaterial material;
        public IMaterialInteractionListener listener;

        public SrInterstitialListener(IMaterial material,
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
