/*
 * Adapts an AdMaterial to the mediation layer's interstitial material interface. Each getter reads
 * the wrapped material on every call and returns null, or -1 for the image mode, when it is
 * missing, and the material's single image URL is exposed as an image list.
 */
package app.ad.material;

import android.text.TextUtils;

import app.ad.api.AdMaterial;

import com.xyz.sdk.e.mediation.source.IInterstitialMaterial;
import com.xyz.sdk.e.mediation.source.Image;

import java.util.ArrayList;
import java.util.List;

public abstract class InterstitialMaterial extends BaseMaterial implements IInterstitialMaterial  {

    public AdMaterial material;

    public InterstitialMaterial(AdMaterial material) {
        this.material = material;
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
    public String getDesc() {
        return material != null ? material.getDescription() : null;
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
    public String getIconUrl() {
        return material != null ? material.getIconUrl() : null;
    }

    /**
     * Builds a new one-element list on every call from the material's image URL, so a URL u gives
     * [Image(u)]; a missing material or a null or empty URL gives null rather than an empty list.
     */
    @Override
    public List<Image> getImageList() {
        if (material == null || TextUtils.isEmpty(material.getImageUrl())) return null;
        final Image image = new Image(material.getImageUrl());
        final List<Image> list = new ArrayList<>();
        list.add(image);
        return list;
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
    public String getTitle() {
        return material != null ? material.getTitle() : null;
    }

    @Override
    public String getUrl() {
        return material != null ? material.getLandingUrl() : null;
    }

    @Override
    public String getVideoUrl() {
        return material != null ? material.getVideoUrl() : null;
    }

    @Override
    public String getECPMLevel() {
        return null;
    }
}
