package com.rallero.bss.share;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

/**
 * Sends a share card's image file to WeChat: to a chat, or to Moments.
 */
public class ShareSender {

    public void shareToWeChat(Context context, ShareData shareData) {
        send(context, shareData, "com.tencent.mm.ui.tools.ShareImgUI");
    }

    /** Moments, the other WeChat target of the share dialog. */
    public void shareToOther(Context context, ShareData shareData) {
        send(context, shareData, "com.tencent.mm.ui.tools.ShareToTimeLineUI");
    }

    private void send(Context context, ShareData shareData, String activity) {
        Uri uri = FileProvider.getUriForFile(context,
                context.getPackageName() + ".fileprovider", shareData.getFile());
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setComponent(new ComponentName("com.tencent.mm", activity));
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
