/*
 * Builds a shareable image card and delivers it as a single ShareData through a callback.
 * buildShareImage loads the R.drawable.cr icon with ImageLoader and stores it in params, then
 * hands off to a background task. That task decodes the background asset and draws the title,
 * content, centre picture, icon and slogan onto a copy of it. It then saves the card as a PNG in
 * the app's files directory and posts the result to the main thread. If any step throws, the
 * callback is never called. Drawing uses fixed pixel positions, such as baseline 381 for the
 * title, and only horizontal centring depends on the background's width.
 */
package com.rallero.bss.share;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dorvevex.rallero.R;
import com.rallero.business.AppContext;
import com.rallero.lib.common.image.ImageLoader;
import com.rallero.lib.common.util.AppUtil;
import com.rallero.lib.common.utils.BackgroundExecutor;
import com.rallero.lib.common.utils.MainHandler;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ShareImageBuilder {

    /**
     * Receives a list holding exactly one item, on the main thread.
     */
    public interface ShareCallback {
        void onShareDataReady(List<ShareData> shareDataList);
    }

    public static void buildShareImage(final Context context, final ShareParams params,
                                       final ShareCallback callback) {
        // Rendering starts only from onResourceReady, so if the icon never loads no card is built
        // and the callback is not reached.
        ImageLoader.load(context, R.drawable.cr, new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource,
                                        @Nullable GlideAnimation<? super Bitmap> transition) {
                // params is changed here; this icon is what drawShareCard later draws in the
                // bottom-left corner.
                params.iconBitmap = resource;
                createShareInBackground(context, params, callback);
            }
        });
    }

    private static void createShareInBackground(final Context context,
                                                final ShareParams params, final ShareCallback callback) {
        // Decoding the asset, drawing and encoding the PNG all run off the main thread.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Catching Throwable means a missing asset, a null bitmap or an OutOfMemoryError
                // all end quietly with no callback.
                try {
                    final ShareData shareData = createShareData(context, params);
                    if (callback != null) {
                        final List<ShareData> shareDataList = new ArrayList<>();
                        shareDataList.add(shareData);
                        // The callback is posted back to the main thread so the receiver can
                        // update views.
                        MainHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onShareDataReady(shareDataList);
                            }
                        });
                    }
                } catch (Throwable e) {
                    // 生成失败时不回调
                }
            }
        });
    }

    private static ShareData createShareData(Context context, ShareParams params) {
        // loadAssetBitmap returns null on failure, and the copy call in drawShareCard then throws.
        Bitmap bitmap = loadAssetBitmap(context, params.backgroundAsset);
        Bitmap card = renderShareCard(bitmap, params);
        // The file name is the current time in milliseconds followed by the asset path; for
        // example 12345 and "bg.png" give "12345bg.png".
        File cardFile = saveBitmapToFile(card, System.currentTimeMillis() + params.backgroundAsset);
        ShareData shareData = new ShareData();
        shareData.setFile(cardFile);
        shareData.setImage(card);
        shareData.setType(2);
        return shareData;
    }

    private static Bitmap renderShareCard(Bitmap bitmap, ShareParams params) {
        return drawShareCard(bitmap, params);
    }

    private static Bitmap drawShareCard(Bitmap bitmap, ShareParams params) {
        // Drawing happens on a mutable ARGB_8888 copy, so the decoded asset is left unchanged;
        // with null params the copy is returned with nothing drawn on it.
        Bitmap coverBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (params != null) {
            Canvas canvas = new Canvas(coverBitmap);
            Paint paint = new Paint();
            paint.setStrokeWidth(3f);
            paint.setTextSize(21);
            paint.setFilterBitmap(true);
            paint.setAntiAlias(true);
            paint.setTextAlign(Paint.Align.LEFT);
            int bmpWidth = coverBitmap.getWidth();
            int bmpHeight = coverBitmap.getHeight();
/* -------Rect类,可以表示一个矩形，它的边限定了一个矩形  left 是矩形的左边 right 是矩形的右边
 top 是矩形的顶部  bottom 是矩形的底部--------------*/
            Rect rect = new Rect();
            String title = params.title;
            if (title != null) {
                String highLight = params.highlight;
                if (AppUtil.isEmpty(highLight)) {
                    paint.setTextSize(36);
                    paint.setColor(0xFF3B2622);
                    paint.getTextBounds(title, 0, title.length(), rect);
                    // A title with no highlight is drawn in one colour and centred: x is half the
                    // spare width, and 381 is the baseline.
                    canvas.drawText(title, (bmpWidth - rect.width()) / 2f, 381, paint);
                } else {
                    // indexOf finds only the first match; if the highlight is not in the title,
                    // the plain centred title is drawn instead.
                    int highLightIndexStart = title.indexOf(highLight);
                    int highLightIndexEnd = highLightIndexStart + highLight.length();
                    if (highLightIndexStart == -1 || highLightIndexEnd == 0) {
                        paint.setTextSize(36);
                        paint.setColor(0xFF3B2622);
                        paint.getTextBounds(title, 0, title.length(), rect);
                        canvas.drawText(title, (bmpWidth - rect.width()) / 2f, 381, paint);
                    } else {
                        // Splits the title around the first match; for example "Win 100 coins"
                        // with highlight "100" gives "Win ", "100" and " coins".
                        String part1 = title.substring(0, highLightIndexStart);
                        String part2 = title.substring(highLightIndexStart, highLightIndexEnd);
                        String part3 = title.substring(highLightIndexEnd);
                        paint.setTextSize(36);
                        // Each part is measured at the size it is drawn at (36, 48, 36), and the
                        // three widths are summed to centre the whole line.
                        paint.getTextBounds(part1, 0, part1.length(), rect);
                        int part1Width = rect.width();
                        paint.setTextSize(48);
                        paint.getTextBounds(part2, 0, part2.length(), rect);
                        int part2Width = rect.width();
                        paint.setTextSize(36);
                        paint.getTextBounds(part3, 0, part3.length(), rect);
                        int part3Width = rect.width();
                        float x = (bmpWidth - (part1Width + part2Width + part3Width)) / 2f;
                        paint.setTextSize(36);
                        paint.setColor(0xFF3B2622);
                        canvas.drawText(part1, x, 381, paint);
                        // Gaps of 4 and 7 pixels are added after part1 and part2 while drawing,
                        // but they are not part of the width used for centring.
                        x += 4 + part1Width;
                        paint.setTextSize(48);
                        paint.setColor(0xFFFF3D1D);
                        // The larger highlight uses baseline 380, one pixel above the 381 used by
                        // the text on either side.
                        canvas.drawText(part2, x, 380, paint);
                        x += part2Width + 7;
                        paint.setTextSize(36);
                        paint.setColor(0xFF3B2622);
                        canvas.drawText(part3, x, 381, paint);
                    }
                }
            }
            String content = params.content;
            if (!TextUtils.isEmpty(content)) {
                paint.setColor(0xFF3B2622);
                paint.setTextSize(30);
                paint.getTextBounds(content, 0, content.length(), rect);
                // This uses integer division, unlike the title's /2f, so an odd spare width is
                // rounded down; for example 75 becomes 37.
                canvas.drawText(content, (bmpWidth - rect.width()) / 2, 445, paint);
            }
            // centerBitmap is scaled from its full size into a 286x286 box starting at y 567,
            // centred and then shifted 4 pixels right; a 750-wide background gives left 236 and
            // right 522. centerBitmap must not be null.
            Rect result = new Rect(0, 0,
                    params.centerBitmap.getWidth(), params.centerBitmap.getHeight());
            Rect rect4 = new Rect((bmpWidth - 286) / 2 + 4, 567,
                    (bmpWidth - 286) / 2 + 286 + 4, 853);
            canvas.drawBitmap(params.centerBitmap, result, rect4, paint);
            Rect result2 = new Rect(0, 0,
                    params.iconBitmap.getWidth(), params.iconBitmap.getHeight());
            // The icon is scaled into a 108x108 square placed 23 pixels in from the bottom-left
            // corner; a height of 1334 gives top 1203 and bottom 1311.
            Rect rect5 = new Rect(23, bmpHeight - 108 - 23,
                    131, bmpHeight - 23);
            canvas.drawBitmap(params.iconBitmap, result2, rect5, paint);
            String slogan = params.slogan;
            if (!TextUtils.isEmpty(slogan)) {
                paint.setColor(0xFFFFFFFF);
                paint.setTextSize(36);
                paint.getTextBounds(slogan, 0, slogan.length(), rect);
                int sloganIndexStart = slogan.indexOf("【");
                int sloganIndexEnd = slogan.indexOf("】");
                // The slogan starts 20 pixels to the right of the icon, and the baseline is half
                // the whole slogan's text height below the icon's centre.
                float x = rect5.right + 20;
                float y = rect5.centerY() + rect.height() / 2;
                // When both brackets are found, the bracketed span, brackets included, is drawn in
                // yellow between white text. If 】 comes before 【, the substring call throws, and
                // through the background catch no card is delivered.
                if (sloganIndexStart != -1 && sloganIndexEnd != -1) {
                    String part1 = slogan.substring(0, sloganIndexStart);
                    paint.getTextBounds(part1, 0, part1.length(), rect);
                    canvas.drawText(part1, x, y, paint);
                    x += rect.width();
                    String part2 = slogan.substring(sloganIndexStart, sloganIndexEnd + 1);
                    paint.setColor(0xFFFFF21C);
                    paint.getTextBounds(part2, 0, part2.length(), rect);
                    canvas.drawText(part2, x, y, paint);
                    x += rect.width();
                    // part3 is only measured and never drawn, so its width leaves a gap of one
                    // character before part4.
                    String part3 = "国";
                    paint.getTextBounds(part3, 0, part3.length(), rect);
                    x += rect.width();
                    String part4 = slogan.substring(sloganIndexEnd + 1);
                    paint.getTextBounds(part4, 0, part4.length(), rect);
                    // The colour is reset after measuring; measuring does not depend on colour,
                    // and this makes part4 white.
                    paint.setColor(0xFFFFFFFF);
                    canvas.drawText(part4, x, y, paint);
                } else {
                    canvas.drawText(slogan, x, y, paint);
                }
            }
        }
        return coverBitmap;
    }

    /**
     * Returns null when the asset cannot be opened or decoded; errors are printed, not rethrown.
     */
    public static Bitmap loadAssetBitmap(Context context, String assetPath) {
        Resources resources = context.getResources();
        AssetManager assetManager = resources.getAssets();
        InputStream ims = null;
        Bitmap bitmap = null;
        try {
            ims = assetManager.open(assetPath);
            //根据输入流对象 返回一个bitmap
            bitmap = BitmapFactory.decodeStream(ims);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // If open failed, ims is still null here, and the resulting exception is absorbed
                // by the inner catch.
                ims.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Writes to AppContext's internal files directory, not to the passed-in context, and replaces
     * any file with the same name. The File is returned even when writing failed, so its content
     * may be missing or partial. The quality value 100 has no effect for PNG, which is lossless.
     */
    public static File saveBitmapToFile(Bitmap bitmap, String name) {
        File imageFile = null;
        try {
            File path = AppContext.getContext().getFilesDir();
            imageFile = new File(path, name);
            if (imageFile.exists()) {
                imageFile.delete();
            }
            imageFile.createNewFile();

            FileOutputStream fos = new FileOutputStream(imageFile);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            bos.flush();
            bos.close();
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageFile;
    }

}
