/*
 * Models a list of setting rows. Each row is a SettingBean with a tag, a title, left and right
 * resource ids, a tip text, two colors, a red-dot flag and a layout style. SettingLayoutStyle
 * gives each style a fixed int, and its get method turns such an int back into the constant.
 */
package com.rallero.bss.content.bean;

import java.io.Serializable;
import java.util.List;

public class SettingInfo implements Serializable {
    private static final long serialVersionUID = 5632623892704437905L;


    /**
     * Public and null until assigned; nothing in this class creates the list.
     */
    public List<SettingBean> data;


    public static class SettingBean implements Serializable {
        private static final long serialVersionUID = 7191411989070136511L;
        /**
         * Both colors default to 0, which the second constructor keeps because it takes no color
         * arguments.
         */
        private int titleColor = 0;
        private int titleTipsColor = 0;

        public int getTitleColor() {
            return titleColor;
        }

        public void setTitleColor(int titleColor) {
            this.titleColor = titleColor;
        }

        public int getTitleTipsColor() {
            return titleTipsColor;
        }

        public void setTitleTipsColor(int titleTipsColor) {
            this.titleTipsColor = titleTipsColor;
        }

        /**
         * Starts as an empty string, but both constructors overwrite it with their tips argument,
         * so it is null if null is passed.
         */
        private String tips = "";
        private String tag;
        private String title;
        private int leftRes;
        /**
         * No constructor sets this, so it stays 0 until setLeftDrawableSize is called.
         */
        private int leftDrawableSize = 0;
        private int rightRes;
        private boolean showredpoint;

        private SettingLayoutStyle settingLayoutStyle;

        /**
         * Sets both colors and the style, but leaves showredpoint false and leftDrawableSize at 0.
         */
        public SettingBean(String tag, String title, int leftRes, int rightRes, String tips, int titleColor,int titleTipsColor,SettingLayoutStyle settingLayoutStyle) {
            this.tag = tag;
            this.title = title;
            this.leftRes = leftRes;
            this.rightRes = rightRes;
            this.tips = tips;
            this.titleColor = titleColor;
            this.titleTipsColor = titleTipsColor;
            this.settingLayoutStyle = settingLayoutStyle;
        }

        /**
         * Sets showredpoint, but leaves titleColor, titleTipsColor and leftDrawableSize at their
         * default of 0.
         */
        public SettingBean(String tag, String title, int leftRes, int rightRes, boolean showredpoint, String tips, SettingLayoutStyle settingLayoutStyle) {
            this.tag = tag;
            this.title = title;
            this.leftRes = leftRes;
            this.rightRes = rightRes;
            this.showredpoint = showredpoint;
            this.tips = tips;
            this.settingLayoutStyle = settingLayoutStyle;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getLeftRes() {
            return leftRes;
        }

        public void setLeftRes(int leftRes) {
            this.leftRes = leftRes;
        }

        public int getRightRes() {
            return rightRes;
        }

        public void setRightRes(int rightRes) {
            this.rightRes = rightRes;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public boolean getShowRedPoint() {
            return showredpoint;
        }

        public void setShowRedPoint(boolean showredpoint) {
            this.showredpoint = showredpoint;
        }

        public SettingLayoutStyle getSettingLayoutStyle() {
            return settingLayoutStyle;
        }

        public void setSettingLayoutStyle(SettingLayoutStyle settingLayoutStyle) {
            this.settingLayoutStyle = settingLayoutStyle;
        }

        public int getLeftDrawableSize() {
            return leftDrawableSize;
        }

        public void setLeftDrawableSize(int leftDrawableSize) {
            this.leftDrawableSize = leftDrawableSize;
        }
    }

    /**
     * The stored numbers do not follow declaration order: Edit has ordinal 3 but value 5, while
     * Top has value 4. Use getValue, not ordinal(), to get the number.
     */
    public enum SettingLayoutStyle {
        Divider(1),//分割
        Blank(2),//空白
        Normal(3),//普通样式（有图标，有标题，有提示标题,有右箭头）
        Edit(5),//编辑（有标题或者图标等等，输入框）
        Top(4);

        private int value;

        SettingLayoutStyle(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Scans values() in declaration order and returns the first constant with a matching
         * number. For example, get(4) passes Divider, Blank, Normal and Edit before returning Top.
         * A number with no match, such as 0 or 6, returns null, and switching on that null throws
         * NullPointerException, so callers must check first.
         */
        public static SettingLayoutStyle get(int value) {
            for (SettingLayoutStyle settingType : SettingLayoutStyle.values()) {
                if (settingType.getValue() == value) {
                    return settingType;
                }
            }

            return null;
        }
    }
}
