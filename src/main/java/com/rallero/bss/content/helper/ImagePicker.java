/*
 * Opens an image selector for a web-bridge callback, uploads the chosen image and returns its URL
 * as JSON. pickImage and pickCroppedImage store the callback in a static field and start the
 * selector with request code 12000; the hosting activity has to pass its result on to
 * onImagePicked, which uploads the first selected path and answers the stored callback. Because
 * the callback is static, a second pick started before the first result arrives replaces the first
 * caller's callback.
 */
package com.rallero.bss.content.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.donkingliang.imageselector.utils.ImageSelector;
import com.rallero.bss.nativeh5.dsbridge.JsCallback;
import com.rallero.business.common.util.ToastUtil;
import com.rallero.business.cos.upload.CosUploader;

import java.util.ArrayList;

public class ImagePicker {
    private static JsCallback callback;

    public static void pickImage(Activity activity, JsCallback callback) {

        ImagePicker.callback = callback;
        ImageSelector.builder()
                .useCamera(true) // 设置是否使用拍照
                .setSingle(false)  //设置是否单选
                .canPreview(true) //是否可以预览图片
                .start(activity, 12000);
    }

    public static void pickCroppedImage(Activity activity, JsCallback callback) {
        ImagePicker.callback = callback;
        ImageSelector.builder()
                .useCamera(true) // 设置是否使用拍照
                .setCrop(true)  // 设置是否使用图片剪切功能。
                .setCropRatio(1.0f)  // 图片剪切的宽高比 1:1
                .setSingle(true)  //设置是否单选
                .canPreview(true) //是否可以预览图片
                .start(activity, 12000);
    }

    public static void onImagePicked(Context context, int requestCode, int resultCode, Intent data) {
        // Accepts 11000 as well as 12000, while both pickers here start with 12000; a null intent
        // goes to the else branch and answers with an empty pictureUrl.
        if ((requestCode == 12000 ||
                requestCode == 11000) && data != null) {
            final ArrayList<String> images = data.getStringArrayListExtra("select_result");
            // An empty or missing list returns before any callback is made, unlike the else
            // branch, which answers with an empty URL.
            if (images == null || images.size() == 0) {
                return;
            }
            // Only the first path is uploaded, even when pickImage let several images be chosen.
            String absolutePath = images.get(0);
            CosUploader.getInstance().uploadByPath(context, absolutePath, new CosUploader.UploadListener() {
                @Override
                public void onUploadSuccess(String url) {
                    if (callback!= null) {
                        String jsonParam = "{\"code\":0,\"pictureUrl\":\"" + url + "\"}";
                        callback.success(jsonParam);
                    }
                }

                @Override
                public void onUploadFail(String url) {
                    if (callback!= null) {
                        // Failure also reports code 0, with an empty pictureUrl, and a toast is
                        // shown after the callback.
                        String jsonParam = "{\"code\":0,\"pictureUrl\":\"\"}";
                        callback.success(jsonParam);
                    }
                    ToastUtil.show("上传失败，请重试");
                }
            });
        } else {
            if (callback != null) {
                String jsonParam = "{\"code\":0,\"pictureUrl\":\"\"}";
                callback.success(jsonParam);
            }
        }

    }
}
