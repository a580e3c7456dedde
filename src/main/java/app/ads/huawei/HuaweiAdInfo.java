/*
 * Holds ad details taken from a splash view as public fields behind the AdInfo accessors, with no
 * checks or conversion. Each getter returns exactly what its matching setter last stored, and
 * every field starts as null, or 0 for the level, until set.
 */
package app.ads.huawei;

import app.ad.splash.AdInfo;

public class HuaweiAdInfo extends AdInfo {

  /**
   * Backs getAppId and setAppId.
   */
  public String adId;

  /**
   * Field names do not match the property they hold. title4 backs the placement id, and
   * description5 backs the request id.
   */
  public String title4;
  public String description5;

  /**
   * Backs the page type. In the same way, imageUrl4 holds the source name, appName the image URL,
   * appPackage the video URL and appVersion the landing URL. For example, setImageUrl stores into
   * appName and getImageUrl reads it back.
   */
  public String clickUrl;
  public String imageUrl4;
  public String appName;
  public String appPackage;
  public String appVersion;

  /**
   * Backs the description accessors.
   */
  public String extraInfo;
  /**
   * Backs getLevel and setLevel.
   */
  public int intValue;

  /**
   * extraInfoTwo backs the icon URL accessors, and extraInfoThree backs the extra accessors.
   */
  public String extraInfoTwo;
  public String extraInfoThree;


  @Override
  public String getAppId() {
    return adId;
  }

  @Override
  public void setAppId(String l) {
    adId = l;
  }

  @Override
  public String getPlacementId() {
    return title4;
  }

  @Override
  public void setPlacementId(String l) {
    title4 = l;
  }

  @Override
  public String getRequestId() {
    return description5;
  }

  @Override
  public void setRequestId(String s) {
    description5 = s;
  }

  @Override
  public void setPageType(String s) {
    clickUrl = s;
  }

  @Override
  public void setSourceName(String s) {
    imageUrl4 = s;
  }

  @Override
  public void setImageUrl(String label) {
    appName = label;
  }

  @Override
  public void setVideoUrl(String s) {
    appPackage = s;
  }

  @Override
  public void setLandingUrl(String s) {
    appVersion = s;
  }

  @Override
  public void setDescription(String extraInfo) {
    this.extraInfo = extraInfo;
  }

  @Override
  public int getLevel() {
    return intValue;
  }

  @Override
  public void setIconUrl(String info) {
    extraInfoTwo = info;
  }

  @Override
  public String getIconUrl() {
    return extraInfoTwo;
  }

  @Override
  public void setExtra(String three) {
    extraInfoThree = three;
  }

  @Override
  public String getExtra() {
    return extraInfoThree;
  }

  @Override
  public String getPageType() {
    return clickUrl;
  }

  @Override
  public String getSourceName() {
    return imageUrl4;
  }

  @Override
  public String getImageUrl() {
    return appName;
  }

  @Override
  public String getVideoUrl() {
    return appPackage;
  }

  @Override
  public String getLandingUrl() {
    return appVersion;
  }

  @Override
  public String getDescription() {
    return extraInfo;
  }

  @Override
  public void setLevel(int times) {
      intValue = times;
  }
}
