package com.rallero.business.app.config;

import android.content.Context;

import com.rallero.business.R;

/**
 * The hosts the app talks to. configure() sets them from the api_host setting, and the four legal
 * pages and the user-centre page (promoHost) from their own settings, before ApiUrls is first read.
 */
public class AppLaunchConfigurer {
    public static String publicHost;
    public static String gameHost;
    public static String statHost;
    public static String assetHost;
    public static String cdnHost;
    public static String loginHost;
    public static String serviceHost;
    public static String logHost;
    public static String configHost;
    public static String businessHost;
    public static String inviteHost;
    public static String updateHost;
    public static String pollingHost;
    public static String statisticsHost;
    public static String gameLogHost;
    public static String h5Host;
    public static String shareHost;
    public static String promoHost;
    public static String shopHost;
    public static String gameplayHost;
    public static String userCenterHost;

    /**
     * @param debug whether this is a debug build; both builds use the same setting
     */
    public static void configure(Context context, boolean debug) {
        String host = context.getString(R.string.api_host);
        publicHost = context.getString(R.string.public_host);
        gameHost = context.getString(R.string.game_host);
        statHost = context.getString(R.string.stat_host);
        assetHost = context.getString(R.string.asset_host);
        promoHost = context.getString(R.string.promo_host);
        cdnHost = host;
        loginHost = serviceHost = logHost = configHost = businessHost = inviteHost = host;
        updateHost = pollingHost = statisticsHost = gameLogHost = h5Host = shareHost = host;
        shopHost = gameplayHost = userCenterHost = host;
    }
}
