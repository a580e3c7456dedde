package com.rallero.business.app.account.setup;

import android.content.Context;

import com.rallero.business.R;
import com.rallero.business.app.account.manager.AccountManager;

/**
 * Account setup at application start.
 */
public class AccountInitializer {
    // WeChat app credentials for the OAuth code exchange (WXEntryActivity). The first commit
    // carries no values for them.
    public static String wechatAppId = "";
    public static String wechatAppSecret = "";
    // QQ Connect app id (TencentHelper); none in the first commit either.
    public static String qqAppId = "";
    // Host of the WeChat OAuth API, from the wechat_api_host setting.
    public static String wechatApiHost;

    /**
     * Reads the WeChat API host and loads the stored account into AccountManager before any
     * screen asks for them.
     */
    public static void init(Context context) {
        wechatApiHost = context.getString(R.string.wechat_api_host);
        AccountManager.getInstance(context);
    }
}
