/*
 * Plain data holder for one ad's material, implementing AdMaterial: identifiers of the request,
 * media and landing URLs, app download details and free-form parameters. Every field is public, so
 * callers may read or write it directly or through the accessors. The accessors store and return
 * values with no checks or defaults, so each field stays null or 0 until it is set. The one
 * exception is the parameter map, which is created empty on first read.
 */
package app.ad.splash;

import java.util.HashMap;

import app.ad.api.AdMaterial;

public class AdInfo implements AdMaterial {

   /**
    * Identifier fields for the app, placement and request, set by callers; nothing here checks
    * that they are present or consistent.
    */
   public String appId;
   public String placementId;
   public String requestId;
   public String pageType;
   public String sourceName;

   public String imageUrl;
   public String videoUrl;
   public String landingUrl;
   /**
    * Defaults to 0 until setLevel or a direct write; no range is enforced here.
    */
   public int level;
   public String description;

   public String iconUrl;
   public String brandName;
   public String title;
   public String packageName;
   public String downloadUrl;
   public String trackUrl;
   /**
    * Free-form string carried alongside the material; this class never interprets it.
    */
   public String extra;

   /**
    * Stays null until setParams or the first getParams call; readers going through getParams never
    * see null, but direct field readers can.
    */
   public HashMap<String, String> params;

   public String appName;
   public String endCardUrl;
   public int imageMode;
   public String authorName;
   public String versionName;
   /**
    * Kept as the text it was given; nothing here parses it into a number, so any value passes
    * through unchanged.
    */
   public String packageSizeBytes;
   public String permissionsData;
   public String privacyAgreement;
   /**
    * Only written here through setType; reads go through the public field, since the class
    * declares no getter for it.
    */
   public int type;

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
      return sourceName;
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
   public void setTitle(String title) {
      this.title = title;
   }

   @Override
   public String getTitle() {
      return title;
   }

   @Override
   public void setPackageName(String packageName) {
      this.packageName = packageName;
   }

   @Override
   public String getPackageName() {
      return packageName;
   }

   @Override
   public void setDownloadUrl(String downloadUrl) {
      this.downloadUrl = downloadUrl;
   }

   @Override
   public String getDownloadUrl() {
      return downloadUrl;
   }

   @Override
   public void setTrackUrl(String trackUrl) {
      this.trackUrl = trackUrl;
   }

   @Override
   public String getTrackUrl() {
      return trackUrl;
   }

   @Override
   public void setExtra(String extra) {
      this.extra = extra;
   }

   @Override
   public String getExtra() {
      return extra;
   }

   @Override
   public HashMap<String, String> getParams() {
      // Lazy creation: on a fresh object, or after setParams(null), the next call installs a new
      // empty map and returns it, so entries put into the result persist on this object.
      if (params == null) {
         params = new HashMap<>();
      }
      return params;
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
   public String getDescription() {
      return this.description;
   }

   @Override
   public String getBrandName() {
      return this.brandName;
   }

   @Override
   public void setLevel(int level) {
      this.level = level;
   }

   @Override
   public void setParams(HashMap<String, String> params) {
      // Stores the caller's map reference as is, so later edits the caller makes to that map show
      // through getParams; null is accepted.
      this.params = params;
   }

   @Override
   public String getAppName() {
      return appName;
   }

   @Override
   public String getEndCardUrl() {
      return endCardUrl;
   }

   @Override
   public int getImageMode() {
      return imageMode;
   }

   @Override
   public String getAuthorName() {
      return authorName;
   }

   @Override
   public String getVersionName() {
      return versionName;
   }

   @Override
   public String getPackageSizeBytes() {
      return packageSizeBytes;
   }

   @Override
   public String getPermissionsData() {
      return permissionsData;
   }

   @Override
   public String getPrivacyAgreement() {
      return privacyAgreement;
   }

   @Override
   public void setType(int type) {
      this.type = type;
   }

   public void setAppName(String appName) {
      this.appName = appName;
   }

   public void setEndCardUrl(String endCardUrl) {
      this.endCardUrl = endCardUrl;
   }

   public void setImageMode(int imageMode) {
      this.imageMode = imageMode;
   }

   public void setAuthorName(String authorName) {
      this.authorName = authorName;
   }

   public void setVersionName(String versionName) {
      this.versionName = versionName;
   }

   public void setPackageSizeBytes(String packageSizeBytes) {
      this.packageSizeBytes = packageSizeBytes;
   }

   public void setPermissionsData(String permissionsData) {
      this.permissionsData = permissionsData;
   }

   public void setPrivacyAgreement(String privacyAgreement) {
      this.privacyAgreement = privacyAgreement;
   }
}
