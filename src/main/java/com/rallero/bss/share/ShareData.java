/*
 * Carries one share item: an integer type, title and description text, a rendered Bitmap and the
 * File it was saved to. ShareImageBuilder fills in the image, file and type. Title, description
 * and ready are only read through getters here.
 */
package com.rallero.bss.share;

import android.graphics.Bitmap;

import java.io.File;

public class ShareData {

    /**
     * ShareImageBuilder sets this to 2 for the image cards it renders.
     */
    private int type;
    /**
     * 分享内容标题
     */
    private String title;
    /**
     * 分享内容描述
     */
    private String description;

    private Bitmap image;

    private boolean ready;
    private File file;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }


    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File shareFile) {
        this.file = shareFile;
    }

    public boolean isReady() {
        return ready;
    }

}
