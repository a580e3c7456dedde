/*
 * Launches a WeChat mini program through the WeChat open SDK and then brings WeChat's launcher
 * screen to the front. It returns true once the request is sent, or shows a toast and returns
 * false when WeChat is not installed.
 */
package com.rallero.bss.nativeh5.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dorvevex.rallero.R;
import com.rallero.business.common.util.ToastUtil;
import com.rallero.business.util.sdk.SdkManager;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

public class MiniProgramLauncher {

    public static boolean launchMiniProgram(Context context, String path, String userName) {
        boolean check = SdkManager.getInstance(context).isWechatInstalled();
        if (check) {
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            // An empty userName falls back to a fixed default id.
            req.userName = TextUtils.isEmpty(userName) ? "YOUR_MINIPROGRAM_ID" : userName;
            req.path = path; //拉起小程序页面的可带参路径，不填默认拉起小程序首页
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
            SdkManager.getInstance(context).getWxApi().sendReq(req);

            // 打开微信
            Intent intent = new Intent();
            ComponentName cn = new ComponentName(" com.tencent.mm ", "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cn);
            // A failure to start WeChat is only logged; the method still returns true because the
            // SDK request was already sent.
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return true;
        } else {
            ToastUtil.show(R.string.ds);
            return false;
        }
    }
}
