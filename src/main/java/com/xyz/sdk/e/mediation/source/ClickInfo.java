/*
 * Plain holder for one press on an ad view, filled in through its setters and read back through
 * its getters.
 */
package com.xyz.sdk.e.mediation.source;

/**
 * Where an ad view was pressed, relative to the view, and the view's size.
 */
public class ClickInfo {

    /**
     * All six values start at 0, so an unfilled ClickInfo reads as a press at the view's origin on
     * a 0-by-0 view.
     */
    public int downX;
    public int downY;
    public int upX;
    public int upY;
    public int width;
    public int height;

    public int getDownX() {
        return downX;
    }

    public void setDownX(int downX) {
        this.downX = downX;
    }

    public int getDownY() {
        return downY;
    }

    public void setDownY(int downY) {
        this.downY = downY;
    }

    public int getUpX() {
        return upX;
    }

    public void setUpX(int upX) {
        this.upX = upX;
    }

    public int getUpY() {
        return upY;
    }

    public void setUpY(int upY) {
        this.upY = upY;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
