/*
 * Carries one ad's info in twelve public fields, each read and written by exactly one getter and
 * setter pair of the AdInfo contract. The field names do not describe what the accessors store in
 * them: setAppId writes title7, setPlacementId writes subtitle, and so on down the class. Go by
 * the accessor pairs, never by the field names.
 */
package app.mintegral;

import app.ad.splash.AdInfo;

public class MintegralAdInfo extends AdInfo {

    /**
     * title7 carries the app id; nothing else in this class reads or writes it.
     */
    public String title7;
    public String subtitle;
    public String actionText;
    public String iconUrl5;
    public String imageUrl6;
    /**
     * videoUrl7 holds the image URL, and appName below holds the video URL, so choosing fields by
     * name would cross the two media.
     */
    public String videoUrl7;
    public String appName;
    public String appPackage;
    public String deepLink;
    /**
     * downloadUrl3 holds the icon URL and landingUrl6 holds the brand name; the landing URL lives
     * in appPackage.
     */
    public String downloadUrl3;
    public String landingUrl6;
    /**
     * score holds the level as an int with no range check; an unset value reads 0.
     */
    public int score;

    @Override
    public String getAppId() {
        return title7;
    }

    @Override
    public void setAppId(String appId) {
        this.title7 = appId;
    }

    @Override
    public String getPlacementId() {
        return subtitle;
    }

    @Override
    public void setPlacementId(String placementId) {
        this.subtitle = placementId;
    }

    @Override
    public String getRequestId() {
        return actionText;
    }

    @Override
    public void setRequestId(String requestId) {
        this.actionText = requestId;
    }

    @Override
    public String getPageType() {
        return iconUrl5;
    }

    @Override
    public void setPageType(String pageType) {
        this.iconUrl5 = pageType;
    }

    @Override
    public String getSourceName() {
        return imageUrl6;
    }

    /**
     * The parameter is named adType, yet it is stored as the source name and returned by
     * getSourceName.
     */
    @Override
    public void setSourceName(String adType) {
        this.imageUrl6 = adType;
    }

    @Override
    public String getImageUrl() {
        return videoUrl7;
    }

    @Override
    public void setImageUrl(String imageUrl) {
        this.videoUrl7 = imageUrl;
    }

    @Override
    public String getVideoUrl() {
        return appName;
    }

    @Override
    public void setVideoUrl(String videoUrl) {
        this.appName = videoUrl;
    }

    @Override
    public String getLandingUrl() {
        return appPackage;
    }

    @Override
    public void setLandingUrl(String landingUrl) {
        this.appPackage = landingUrl;
    }

    @Override
    public void setDescription(String description) {
        deepLink = description;
    }

    @Override
    public String getDescription() {
        return deepLink;
    }

    @Override
    public void setIconUrl(String iconUrl) {
        downloadUrl3 = iconUrl;
    }

    @Override
    public String getIconUrl() {
        return downloadUrl3;
    }

    @Override
    public void setBrandName(String brandName) {
        landingUrl6 = brandName;
    }

    @Override
    public String getBrandName() {
        return landingUrl6;
    }

    @Override
    public void setLevel(int level) {
        score = level;
    }

    @Override
    public int getLevel() {
        return score;
    }
}
