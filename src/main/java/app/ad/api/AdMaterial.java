/*
 * Common bean for one network ad. Each adapter fills only the fields its SDK exposes, and several
 * adapters return the bean empty.
 */
package app.ad.api;

import java.util.HashMap;

/**
 * Data of one network ad (ids, texts, media and app details); AdInfo is the base bean.
 */
public interface AdMaterial {

    String getAppId();

    void setAppId(String appId);

    String getPlacementId();

    void setPlacementId(String placementId);

    String getRequestId();

    void setRequestId(String requestId);

    String getPageType();

    void setPageType(String pageType);

    /**
     * Native ads from Kuaishou put the SDK's ad source here.
     */
    String getSourceName();

    void setSourceName(String sourceName);

    String getImageUrl();

    void setImageUrl(String imageUrl);

    String getVideoUrl();

    void setVideoUrl(String videoUrl);

    String getLandingUrl();

    void setLandingUrl(String landingUrl);

    String getDescription();

    void setDescription(String description);

    /**
     * The CSJ info bean sets level 1 and the Sigmob feed bean sets 2.
     */
    int getLevel();

    void setLevel(int level);

    String getIconUrl();

    void setIconUrl(String iconUrl);

    /**
     * Native ads from Kuaishou put the app name here.
     */
    String getBrandName();

    void setBrandName(String brandName);

    String getTitle();

    void setTitle(String title);

    String getPackageName();

    void setPackageName(String packageName);

    String getDownloadUrl();

    void setDownloadUrl(String downloadUrl);

    String getTrackUrl();

    void setTrackUrl(String trackUrl);

    /**
     * The CSJ parsers store the text of the SDK ad model here.
     */
    String getExtra();

    void setExtra(String extra);

    HashMap<String, String> getParams();

    void setParams(HashMap<String, String> params);

    /**
     * The values from here on are read-only: the interface has no setters for them.
     */
    String getAppName();

    String getEndCardUrl();

    int getImageMode();

    String getAuthorName();

    String getVersionName();

    String getPackageSizeBytes();

    String getPermissionsData();

    String getPrivacyAgreement();

    /**
     * Kind of ad the bean describes (network-specific code).
     */
    void setType(int type);
}
