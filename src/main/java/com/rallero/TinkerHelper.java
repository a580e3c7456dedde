/*
 * Starts the hot-patch SDK for an application delegate through one chain of builder calls. The
 * chain passes keyed values: the install channel, a fixed flavor, a fixed release-time string and
 * the device model with spaces removed. It also registers three callbacks: a patch-result one and
 * a rollback one that only write to the log, and one whose two handlers are empty.
 * BaseApplicationLike calls it only after the consent flag reads "1", so the SDK stays
 * unconfigured until the user has agreed.
 */
package com.rallero;

import android.content.Context;
import android.util.Log;

import com.rallero.business.app.params.ChannelHelper;
import com.rallero.business.app.params.ExtendedDeviceInfo;
import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.service.PatchResult;
import com.tordavex.sdk.server.c.c;

import java.util.HashMap;

public class TinkerHelper {

    /**
     * The channel is read twice from ChannelHelper, once as the "APK_CHANNEL" value and once as a
     * separate argument further down the chain.
     */
    public static void initTordaVex(ApplicationLike appLike, Context appContext) {

        // If either argument is null, the method returns before any SDK call.
        if (appLike == null || appContext == null) {
            return;
        }

        // 配置TinkerPatch的渠道、构建信息与设备型号等条件，并注册回调
        com.tordavex.sdk.a_2.a(appLike)
                .b()
                .a("APK_CHANNEL", ChannelHelper.getChannel(appContext))
                .a("FLAVOR", "rallero")
                .a("RELEASE_TIME", "2022-11-04-2055")
                .a("PHONE_MODEL", stripSpaces(ExtendedDeviceInfo.getModel()))
                .a(true)
                .b(3)
                .a(new com.tordavex.sdk.server.c.a_2() {
                    @Override
                    public void a(HashMap<String, String> info) {
                    }

                    @Override
                    public void a(Exception e) {
                    }
                }, false)
                .a(-1)
                .a(ChannelHelper.getChannel(appContext))
                .b("googleplay")
                .b(false)
                .a(new com.tordavex.sdk.tinker.d.a_2() {
                    @Override
                    public void a(PatchResult result) {
                        Log.i("TinkerHelper", "onPatchResult callback here");
                    }

                })
                .c(true)
                .a(new c() {
                    @Override
                    public void a() {
                        Log.i("TinkerHelper", "onPatchRollback callback here");
                    }

                });
    }

    /**
     * Removes only the plain space character, so tabs and other whitespace inside the text stay.
     * Null stays null, and a string that trims to empty, such as "  " or "\t", comes back as "".
     * Example: "AB 12 C" becomes "AB12C".
     */
    private static String stripSpaces(String s) {
        String ret = "";
        if (s == null) {
            ret = null;
        } else if (!"".equals(s.trim())) {
            for (int i = 0; i < s.length(); i++) {
                if (s.charAt(i) != ' ') {
                    ret += s.charAt(i);
                }
            }
        }
        return ret;
    }
}
