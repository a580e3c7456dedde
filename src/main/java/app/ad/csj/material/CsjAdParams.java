package app.ad.csj.material;

import app.ad.splash.AdInfo;

/**
 * Each AdInfo accessor pair is stored in one public field whose name differs from the accessor.
 * For example, setImageUrl writes appName and getPageType reads imageUrl3. Code touching these
 * fields directly must follow the accessor mapping, not the field names.
 */
public class CsjAdParams extends AdInfo {

    @Override
    public String getAppId() {
        return slotId;
    }

    @Override
    public void setAppId(String value) {
        slotId = value;
    }

    @Override
    public String getPlacementId() {
        return title3;
    }

    @Override
    public void setPlacementId(String value) {
        title3 = value;
    }

    @Override
    public String getRequestId() {
        return description3;
    }

    @Override
    public void setRequestId(String value) {
        description3 = value;
    }

    @Override
    public void setPageType(String value) {
        imageUrl3 = value;
    }

    @Override
    public String getSourceName() {
        return videoUrl3;
    }

    @Override
    public void setSourceName(String value) {
        videoUrl3 = value;
    }

    @Override
    public String getImageUrl() {
        return appName;
    }

    @Override
    public void setImageUrl(String value) {
        appName = value;
    }


    @Override
    public String getVideoUrl() {
        return packageName2;
    }

    @Override
    public void setVideoUrl(String value) {
        packageName2 = value;
    }

    @Override
    public String getLandingUrl() {
        return downloadUrl2;
    }

    @Override
    public void setLandingUrl(String value) {
        downloadUrl2 = value;
    }

    @Override
    public void setDescription(String value) {
        deepLink = value;
    }

    /**
     * Level is kept in priority as a plain int, so an unset level reads as 0.
     */
    @Override
    public void setLevel(int value) {
        priority = value;
    }

    @Override
    public int getLevel() {
        return priority;
    }

    @Override
    public void setIconUrl(String value) {
        price = value;
    }

    @Override
    public String getIconUrl() {
        return price;
    }

    @Override
    public void setBrandName(String value) {
        source = value;
    }

    @Override
    public String getBrandName() {
        return source;
    }


    @Override
    public String getDescription() {
        return deepLink;
    }

    @Override
    public String getPageType() {
        return imageUrl3;
    }

    public String slotId;

    public String title3;

    public String description3;

    public int priority;

    public String source;

    public String imageUrl3;

    public String videoUrl3;

    public String appName;

    public String packageName2;

    public String downloadUrl2;

    public String deepLink;

    public String price;
}
