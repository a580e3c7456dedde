package com.rallero.bss.share;

import android.graphics.Bitmap;

/**
 * What ShareImageBuilder draws on a share card: the background asset, the title with its
 * highlighted part, the content line, the slogan, the centre image (a QR code) and the icon.
 */
public class ShareParams {
    public String backgroundAsset;
    public String title;
    public String highlight;
    public String content;
    public String slogan;
    public Bitmap centerBitmap;
    public Bitmap iconBitmap;
}
