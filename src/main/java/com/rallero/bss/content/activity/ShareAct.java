/*
 * Takes a JS bridge share request as JSON, builds the share images in the background and shows
 * them in a ShareDialog. The JsCallback is handed over through a static field, because an Intent
 * cannot carry it; onCreate takes it and clears the field. reply runs the callback at most once. A
 * sent share sets shared, which stops the dialog's dismiss handler from also replying with -1.
 */
package com.rallero.bss.content.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.rallero.bss.content.helper.QrCodeEncoder;
import com.rallero.bss.nativeh5.dsbridge.JsCallback;
import com.rallero.bss.share.ShareData;
import com.rallero.bss.share.ShareHelper;
import com.rallero.bss.share.ShareImageBuilder;
import com.rallero.bss.share.ShareParams;
import com.rallero.common.view.widget.dialog.ShareDialog;

import org.json.JSONObject;

/**
 * A see-through screen that builds the share card asked for (the params' url as a QR code on the
 * background asset, with title, highlight, content and slogan) and offers it in the share dialog.
 * The caller hears {"code":0,"type":...} once a share was sent, {"code":-1} when the dialog closed
 * without one.
 */
public class ShareAct extends Activity {
    /**
     * Filled by share() and emptied by the next onCreate; calling share() twice before that
     * onCreate keeps only the later callback.
     */
    private static JsCallback pendingCallback;
    private JsCallback callback;
    /**
     * Set by send before it replies, so dismissing the dialog afterwards does not report a cancel.
     */
    private boolean shared;

    public static void share(Activity activity, String json, JsCallback callback) {
        pendingCallback = callback;
        activity.startActivity(new Intent(activity, ShareAct.class).putExtra("json", json));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callback = pendingCallback;
        pendingCallback = null;
        JSONObject data;
        try {
            // A missing extra, JSON that does not parse, or JSON without a params object all lead
            // to null and an immediate -1 reply.
            data = new JSONObject(getIntent().getStringExtra("json")).optJSONObject("params");
        } catch (Exception e) {
            data = null;
        }
        if (data == null) {
            reply("{\"code\":-1}");
            finish();
            return;
        }
        ShareParams params = new ShareParams();
        // Only background has a default; the other text fields become empty strings when absent.
        params.backgroundAsset = data.optString("background", "share_bg.png");
        params.title = data.optString("title");
        params.highlight = data.optString("highlight");
        params.content = data.optString("content");
        params.slogan = data.optString("slogan");
        // The QR bitmap is 286 by 286 pixels and encodes url, which is an empty string when the
        // key is absent.
        params.centerBitmap = QrCodeEncoder.encode(data.optString("url"), 286, 286);
        // The images arrive later through showDialog, so the screen may already be finishing by
        // then.
        ShareImageBuilder.buildShareImage(this, params, this::showDialog);
    }

    private void showDialog(java.util.List<ShareData> items) {
        // With no dialog shown, the -1 reply that the dismiss handler would send never happens
        // here.
        if (isFinishing()) {
            return;
        }
        new ShareDialog.Builder(this).bindItems(items)
                .setWechatListener((d, which) -> send(items.get(which), "weChat"))
                .setWechatMomentsListener((d, which) -> send(items.get(which), "weChatMoments"))
                .setQqListener((d, which) -> send(items.get(which), "qq"))
                .setDismissListener(d -> {
                    // Closing without a share reports -1; after a send, reply has already used and
                    // cleared the callback.
                    if (!shared) {
                        reply("{\"code\":-1}");
                    }
                    finish();
                })
                .showDialog();
    }

    private void send(ShareData item, String type) {
        if ("qq".equals(type)) {
            ShareHelper.shareImageToQQ(this, item.getFile());
        } else {
            new ShareHelper().shareToApp(this, item, type);
        }
        shared = true;
        // type is one of the three fixed literals above, so it needs no JSON escaping.
        reply("{\"code\":0,\"type\":\"" + type + "\"}");
    }

    private void reply(String json) {
        if (callback != null) {
            callback.success(json);
            // Clearing the callback makes every later reply a no-op, so the caller gets exactly
            // one answer.
            callback = null;
        }
    }
}
