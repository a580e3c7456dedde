/*
 * Holds descriptive data for one ad (ids, URLs, texts, a brand, a page type and an integer level)
 * as plain public fields behind the getters and setters that AdInfo requires. Each accessor reads
 * or writes one field directly, with no checks or conversion, so a value read back is the one last
 * set. Fields never set stay null, and level stays 0.
 */
package ad.kuaishou.material;

import app.ad.splash.AdInfo;

public class KsAdInfo extends AdInfo {
    /**
     * Read by getSourceName and written by setSourceName; the accessor names differ from the field
     * name.
     */
    public String source;
    public String appId;
    public String iconUrl;
    /**
     * Written by setDescription and returned as is by getDescription.
     */
    public String description;
    public String placementId;
    public String landingUrl;
    public String videoUrl;
    public String imageUrl;
    public String requestId;
    public String brandName;
    /**
     * Only primitive field here; it defaults to 0 until setLevel is called.
     */
    public int level;
    /**
     * Only a setter and getter pass through this value; nothing here derives it from the other
     * fields.
     */
    public String pageType;

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public void setAppId(String appId) {
        this.appId = appId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    @Override
    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getRequestId() {
        return requestId;
    }

    @Override
    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    @Override
    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    @Override
    public String getSourceName() {
        return source;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public String getVideoUrl() {
        return videoUrl;
    }

    @Override
    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @Override
    public String getLandingUrl() {
        return landingUrl;
    }

    @Override
    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    @Override
    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    @Override
    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    @Override
    public String getBrandName() {
        return brandName;
    }

    @Override
    public String getPageType() {
        return pageType;
    }

    @Override
    public void setSourceName(String sourceName) {
        this.source = sourceName;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public void setLevel(int level) {
        this.level = level;
    }
}
