package com.rallero.business.app.account.setup;

import android.content.Context;

import com.rallero.business.app.account.manager.AccountManager;

/**
 * Account setup at application start.
 */
public class AccountInitializer {
    // WeChat app credentials for the OAuth code exchange (WXEntryActivity). The first commit
    // carries no values for them.
    public static String wechatAppId = "";
    public static String wechatAppSecret = "";

    /**
     * Loads the stored account into AccountManager before any screen asks for it.
     */
    public static void init(Context context) {
        AccountManager.getInstance(context);
    }
}
