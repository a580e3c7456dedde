/*
 * Holds the details of one GDT ad as plain public strings and an int, behind the AdInfo accessors
 * the rest of the SDK reads. Each overridden getter and setter pair reads and writes one fixed
 * field, but not the field its name suggests. For example, setTitle and getTitle use logoUrl,
 * setIconUrl and getIconUrl use videoUrl4, and setLevel and getLevel use adType. The extra setters
 * at the end write the field of their own name, so several of them share storage with an AdInfo
 * property.
 */
package adapter.gdt;

import app.ad.splash.AdInfo;

public class GdtAdInfo extends AdInfo {

    /**
     * Field-to-property map for the accessors below: developer is the download URL, packageName3
     * the landing URL, videoUrl4 the icon URL, pkgUrl the image URL, permissionUrl the track URL,
     * privacyUrl the extra, endCardUrl the brand name, appName the video URL, brandName3 the
     * package name, secondImage the source name, imageList the description and logoUrl the title.
     */
    public String developer;
    public String packageName3;
    public String text; //adspot Id
    public String description4; //request Id
    public String videoUrl4;
    public String pkgUrl;
    public String clickUrl; //pageType
    public String permissionUrl;
    public String privacyUrl;
    public String endCardUrl;
    public String appName;
    public String brandName3;
    public String secondImage;
    public String imageList;
    public int adType;
    public String logoUrl;
    public String landingUrl3; //appid
    /**
     * Written only by setTraceId; no AdInfo accessor reads it.
     */
    public String traceId;

    @Override
    public String getAppId() {
        return this.landingUrl3;
    }

    @Override
    public void setAppId(String appId) {
        this.landingUrl3 = appId;
    }

    @Override
    public String getPlacementId() {
        return this.text;
    }

    @Override
    public void setPlacementId(String placementId) {
        this.text = placementId;
    }

    @Override
    public String getRequestId() {
        return this.description4;
    }

    @Override
    public void setRequestId(String requestId) {
        this.description4 = requestId;
    }

    @Override
    public void setPageType(String pageType) {
        this.clickUrl = pageType;
    }

    @Override
    public String getSourceName() {
        return secondImage;
    }

    @Override
    public String getImageUrl() {
        return pkgUrl;
    }

    @Override
    public void setImageUrl(String imageUrl) {
        this.pkgUrl = imageUrl;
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
        return packageName3;
    }

    @Override
    public void setLandingUrl(String landingUrl) {
        this.packageName3 = landingUrl;
    }

    @Override
    public void setDescription(String description) {
        this.imageList = description;
    }

    @Override
    public String getDescription() {
        return imageList;
    }

    @Override
    public String getBrandName() {
        return endCardUrl;
    }

    @Override
    public int getLevel() {
        return adType;
    }

    @Override
    public void setLevel(int level) {
        this.adType = level;
    }

    @Override
    public void setIconUrl(String iconUrl) {
        this.videoUrl4 = iconUrl;
    }

    @Override
    public String getIconUrl() {
        return videoUrl4;
    }

    @Override
    public void setSourceName(String sourceName) {
        this.secondImage = sourceName;
    }

    @Override
    public void setBrandName(String brandName) {
        this.endCardUrl = brandName;
    }

    @Override
    public void setTitle(String title) {
        this.logoUrl = title;
    }

    @Override
    public String getTitle() {
        return this.logoUrl;
    }

    @Override
    public void setPackageName(String packageName) {

        this.brandName3 = packageName;
    }

    @Override
    public String getPackageName() {
        return this.brandName3;
    }

    @Override
    public void setDownloadUrl(String downloadUrl) {
        this.developer = downloadUrl;
    }

    @Override
    public String getDownloadUrl() {
        return developer;
    }

    @Override
    public void setTrackUrl(String trackUrl) {
        this.permissionUrl = trackUrl;
    }

    @Override
    public String getTrackUrl() {
        return this.permissionUrl;
    }

    @Override
    public String getExtra() {
        return this.privacyUrl;
    }

    @Override
    public String getPageType() {
        return this.clickUrl;
    }

    @Override
    public void setExtra(String extra) {
        this.privacyUrl = extra;
    }

    // The GDT parsers' own fields, each stored in the field of its name.

    public void setText(String text) {
        // Same field as setPlacementId and getPlacementId.
        this.text = text;
    }

    public void setClickUrl(String clickUrl) {
        // Same field as setPageType and getPageType.
        this.clickUrl = clickUrl;
    }

    public void setLinkUrl(String linkUrl) {
        // Same field as setAppId and getAppId, so a link URL set here is what getAppId returns.
        this.landingUrl3 = linkUrl;
    }

    public void setImageUrls(String imageUrls) {
        // Same field as setDescription and getDescription.
        this.imageList = imageUrls;
    }

    public void setSecondImageUrl(String secondImageUrl) {
        // Same field as setSourceName and getSourceName.
        this.secondImage = secondImageUrl;
    }

    public void setPkgUrl(String pkgUrl) {
        // Same field as setImageUrl and getImageUrl.
        this.pkgUrl = pkgUrl;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }
}
