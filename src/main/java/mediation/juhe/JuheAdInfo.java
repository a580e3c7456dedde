/*
 * Holds one ad's metadata as public string fields plus an int materialType, and exposes them
 * through the AdInfo accessors. Every getter returns its backing field directly and every setter
 * overwrites it. There is no validation or copying, so unset fields read as null and materialType
 * reads as 0. Some accessors use fields with other names: the app id is stored in slotId and the
 * level in materialType. Callers that read the fields directly therefore see the values set
 * through those accessors.
 */
package mediation.juhe;

import app.ad.splash.AdInfo;

public class JuheAdInfo extends AdInfo {
    public String slotId;
    public String requestId;
    public String placementId;
    public String pageType;
    public String sourceName;
    public String imageUrl;
    public String actionText;
    public String landingUrl;
    public String iconUrl;
    public String clickUrl;
    public String description;
    public int materialType;

    /**
     * The app id is read from and written to slotId, so getAppId and slotId always agree.
     */
    @Override
    public String getAppId() {
        return slotId;
    }

    @Override
    public void setAppId(String appId) {
        this.slotId = appId;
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
    public String getPageType() {
        return pageType;
    }

    @Override
    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    @Override
    public String getSourceName() {
        return sourceName;
    }

    @Override
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public void setVideoUrl(String videoUrl) {
        this.actionText = videoUrl;
    }

    @Override
    public String getVideoUrl() {
        return actionText;
    }

    @Override
    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    @Override
    public String getLandingUrl() {
        return landingUrl;
    }

    @Override
    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String getDescription() {
        return description;
    }

    /**
     * The level is kept in materialType, so setLevel(2) makes both getLevel and materialType read
     * 2.
     */
    @Override
    public int getLevel() {
        return materialType;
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
        this.clickUrl = brandName;
    }

    @Override
    public String getBrandName() {
        return clickUrl;
    }

    @Override
    public void setLevel(int level) {
        this.materialType = level;
    }
}
