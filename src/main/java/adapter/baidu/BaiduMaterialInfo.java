/*
 * Holds one Baidu ad's details in public fields and exposes them through the AdInfo accessors that
 * the rest of the program reads. Each getter and setter pair reads and writes one backing field,
 * but the pairing does not follow the field names: for example, getAppId returns title2. Any code
 * that touches the fields directly must follow the pairing in the methods below, not the names.
 */
package adapter.baidu;

import app.ad.splash.AdInfo;

public class BaiduMaterialInfo extends AdInfo {

    /**
     * Backs getLevel and setLevel. It is an int, so an unset level reads as 0.
     */
    public int duration;
    /**
     * title2, description2, imageUrl2 and iconUrl2 back, in that order, the app id, placement id,
     * request id and page type accessors.
     */
    public String title2;
    public String description2;
    public String imageUrl2;
    public String iconUrl2;
    public String videoUrl2;
    /**
     * actionText, appPackage and appVersion back, in that order, the image URL, video URL and
     * landing URL accessors.
     */
    public String actionText;
    public String appPackage;
    public String appVersion;

    /**
     * landingUrl2 backs the icon URL accessors, brandName2 backs the source name and deepLinkUrl
     * backs the brand name; videoUrl2 backs the description.
     */
    public String landingUrl2;
    public String brandName2;
    public String deepLinkUrl;

    @Override
    public String getAppId() {
        return title2;
    }

    @Override
    public void setAppId(String appId) {
        this.title2 = appId;
    }

    @Override
    public String getPlacementId() {
        return description2;
    }

    @Override
    public void setPlacementId(String slotId) {
        this.description2 = slotId;
    }

    @Override
    public String getRequestId() {
        return imageUrl2;
    }

    @Override
    public void setRequestId(String requestId) {
        this.imageUrl2 = requestId;
    }

    @Override
    public String getPageType() {
        return iconUrl2;
    }

    @Override
    public void setPageType(String imageMode) {
        this.iconUrl2 = imageMode;
    }

    @Override
    public String getSourceName() {
        return brandName2;
    }

    @Override
    public void setSourceName(String source) {
        this.brandName2 = source;
    }

    @Override
    public String getImageUrl() {
        return actionText;
    }

    @Override
    public void setImageUrl(String imgUrl) {
        this.actionText = imgUrl;
    }

    @Override
    public String getVideoUrl() {
        return appPackage;
    }

    @Override
    public void setVideoUrl(String videoUrl) {
        this.appPackage = videoUrl;
    }

    @Override
    public String getLandingUrl() {
        return appVersion;
    }

    @Override
    public void setLandingUrl(String landingUrl) {
        this.appVersion = landingUrl;
    }

    @Override
    public String getDescription() {
        return videoUrl2;
    }

    @Override
    public void setDescription(String description) {
        this.videoUrl2 = description;
    }

    @Override
    public int getLevel() {
        return duration;
    }

    @Override
    public void setIconUrl(String iconUrl) {
        this.landingUrl2 = iconUrl;
    }

    @Override
    public String getIconUrl() {
        return landingUrl2;
    }

    @Override
    public void setBrandName(String brandName) {
        this.deepLinkUrl = brandName;
    }

    @Override
    public String getBrandName() {
        return deepLinkUrl;
    }

    /**
     * Writes duration, the same field that getLevel returns, so the level round-trips.
     */
    @Override
    public void setLevel(int duration) {
        this.duration = duration;
    }
}
