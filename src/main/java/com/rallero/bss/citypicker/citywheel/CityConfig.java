/*
 * Immutable settings for the region picker wheels, built through the nested Builder, which starts
 * from fixed defaults. The constructor copies every Builder field, so a built config does not
 * follow later Builder changes. The string getters turn null into "", and the index getters turn
 * null into UNSET_VALUE, so callers get empty text or the sentinel instead of null.
 */
package com.rallero.bss.citypicker.citywheel;

public class CityConfig {

    /**
     * Sentinel returned by the index getters when no index was set; -1111 cannot be a list
     * position, so callers must test for it before indexing.
     */
    public static final Integer UNSET_VALUE = -1111;
    /**
     * Public and not final, so it can be reassigned after build, unlike the private fields.
     */
    public WheelType wheelType;

    private String backgroundColor, titleText, titleTextColor;
    private String cancelText, confirmText, confirmTextColor, defaultTextColor;
    private int cancelTextSize, confirmTextSize, textSize;
    private int visibleItemCount;

    private boolean cyclic, linkage, tipVisible;
    private String defaultProvince, defaultCity, defaultDistrict;
    private Integer defaultProvinceIndex, defaultCityIndex;

    private boolean dividerVisible, maskEnabled;
    private String dividerColor;
    private int dividerWidth;
    private boolean shadowVisible;

    /**
     * Snapshot of the Builder: strings are immutable and the rest are primitives or boxed values,
     * so nothing here is shared in a way a later setter could change.
     */
    public CityConfig(Builder builder) {
        backgroundColor = builder.backgroundColor;
        titleText = builder.titleText;
        defaultTextColor = builder.defaultTextColor;
        titleTextColor = builder.titleTextColor;
        textSize = builder.textSize;
        cancelText = builder.cancelText;
        cancelTextSize = builder.cancelTextSize;
        confirmTextColor = builder.confirmTextColor;
        confirmText = builder.confirmText;
        confirmTextSize = builder.confirmTextSize;
        visibleItemCount = builder.visibleItemCount;
        cyclic = builder.cyclic;
        tipVisible = builder.tipVisible;
        linkage = builder.linkage;
        defaultDistrict = builder.defaultDistrict;
        defaultCity = builder.defaultCity;
        defaultProvince = builder.defaultProvince;
        wheelType = builder.wheelType;
        shadowVisible = builder.shadowVisible;
        defaultProvinceIndex = builder.defaultProvinceIndex;
        defaultCityIndex = builder.defaultCityIndex;
        dividerVisible = builder.dividerVisible;
        dividerColor = builder.dividerColor;
        dividerWidth = builder.dividerWidth;
        maskEnabled = builder.maskEnabled;
    }


    public WheelType getWheelType() {
        return wheelType;
    }

    public boolean isMaskEnabled() {
        return maskEnabled;
    }

    /**
     * Get divider color, default is #C7C7C7.
     */
    public String getDividerColor() {
        // A null color reads back as "", which a color parser would reject, so callers should
        // check for empty text.
        return dividerColor == null ? "" : dividerColor;
    }

    /**
     * Get divider width, default is 3.
     */
    public int getDividerWidth() {
        return dividerWidth;
    }

    public boolean isDividerVisible() {
        return dividerVisible;
    }


    /**
     * Get the count of visible items.
     */
    public int getVisibleItemCount() {
        return visibleItemCount;
    }

    /**
     * Is the loop rolling.
     */
    public boolean isCyclic() {
        return cyclic;
    }

    /**
     * Whether the three-level linkage is used.
     */
    public boolean isLinkage() {
        return linkage;
    }

    /**
     * Whether to show the linkage prompt.
     */
    public boolean isTipVisible() {
        return tipVisible;
    }

    /**
     * If a default name was set to null, these return "", not the Builder's original default name.
     */
    public String getDefaultProvince() {
        return defaultProvince == null ? "" : defaultProvince;
    }

    public String getDefaultCity() {
        return defaultCity == null ? "" : defaultCity;
    }

    public String getDefaultDistrict() {
        return defaultDistrict == null ? "" : defaultDistrict;
    }

    /**
     * The Builder leaves both indices null unless a setter is called, so a default config returns
     * UNSET_VALUE (-1111) from both.
     */
    public Integer getDefaultProvinceIndex() {
        return defaultProvinceIndex == null ? UNSET_VALUE : defaultProvinceIndex;
    }

    public Integer getDefaultCityIndex() {
        return defaultCityIndex == null ? UNSET_VALUE : defaultCityIndex;
    }


    /**
     * The Builder defaults to PRO_CITY_DIS, the three-level form.
     */
    public enum WheelType {
        /**
         * 省份
         */
        PRO,
        /**
         * 省份、城市
         */
        PRO_CITY,
        /**
         * 省份、城市、区域
         */
        PRO_CITY_DIS
    }


    /**
     * Starts from the values in its field initializers, and each setter returns this so calls can
     * be chained before build(). Only the title, visible count, cyclic, linkage, tip, mask, wheel
     * type and default-location settings have setters here. Colors, text sizes, shadow and divider
     * settings keep their initial values in every config built from this class.
     */
    public static class Builder {
        private int visibleItemCount = 5; // count of visible items
        private boolean cyclic = true; // is the loop rolling
        private boolean linkage = true; // whether the three level linkage,
        private boolean tipVisible = true; // set whether to show the linkage prompt

        private String titleTextColor = "#000000"; // headline text color
        private String cancelText = "取消"; // cancel text
        private int cancelTextSize = 16; // cancel text size
        private String confirmTextColor = "#0000FF"; // confirm text color
        private String confirmText = "确定"; // confirm text
        private int confirmTextSize = 16; // confirm text size

        private String titleText = "选择地区"; // headline

        private String backgroundColor = "#E9E9E9"; // background color
        private String defaultTextColor = "#585858"; // the default text color
        private int textSize = 18; // text size

        private String defaultProvince = "浙江"; // default province
        private String defaultCity = "杭州"; // default city
        private String defaultDistrict = "滨江区"; // default region

        private WheelType wheelType = WheelType.PRO_CITY_DIS; // display style
        private boolean shadowVisible = true; // whether the translucent layer

        private boolean dividerVisible = true; // line is visible
        private String dividerColor = "#C7C7C7"; // line color
        private boolean maskEnabled = false; // whether mask view is enabled
        private int dividerWidth = 3; // line width

        /**
         * Both start as null, which the config's getters report as UNSET_VALUE.
         */
        private Integer defaultProvinceIndex, defaultCityIndex; // default positioning index


        public Builder setMaskEnabled(boolean maskEnabled) {
            this.maskEnabled = maskEnabled;
            return this;
        }

        public Builder setTitleText(String headline) {
            this.titleText = headline;
            return this;
        }

        /**
         * The count is not range-checked; zero or negative values pass straight into the config.
         */
        public Builder setVisibleItemCount(int count) {
            this.visibleItemCount = count;
            return this;
        }

        public Builder setCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder setLinkage(boolean linkage) {
            this.linkage = linkage;
            return this;
        }

        public Builder setTipVisible(boolean linkageTipVisible) {
            this.tipVisible = linkageTipVisible;
            return this;
        }

        public Builder setWheelType(WheelType wheelType) {
            this.wheelType = wheelType;
            return this;
        }

        /**
         * Null is accepted here and reads back as "" from getDefaultProvince, and the same holds
         * for the city and district setters below.
         */
        public Builder setDefaultProvince(String province) {
            this.defaultProvince = province;
            return this;
        }

        public Builder setDefaultCity(String city) {
            this.defaultCity = city;
            return this;
        }

        public Builder setDefaultDistrict(String district) {
            this.defaultDistrict = district;
            return this;
        }

        /**
         * Passing null returns the index to the unset state, so getDefaultProvinceIndex reports
         * UNSET_VALUE.
         */
        public Builder setDefaultProvinceIndex(Integer defaultIndex) {
            this.defaultProvinceIndex = defaultIndex;
            return this;
        }

        public Builder setDefaultCityIndex(Integer defaultCityIndex) {
            this.defaultCityIndex = defaultCityIndex;
            return this;
        }


        /**
         * Can be called repeatedly; each call yields an independent config from the Builder's
         * current values.
         */
        public CityConfig build() {
            return new CityConfig(this);
        }


    }

}
