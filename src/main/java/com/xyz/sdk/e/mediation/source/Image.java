/*
 * Address and pixel size of an ad image.
 */
package com.xyz.sdk.e.mediation.source;

public class Image {

    public String url;
    public int width;
    public int height;

    /**
     * Width and height stay 0 when only the URL is given.
     */
    public Image(String url) {
        this.url = url;
    }

    public Image(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
