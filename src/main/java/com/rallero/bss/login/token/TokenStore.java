/*
 * Saves and loads a third-party OAuth token in SharedPreferences, choosing the preferences file
 * from the platform type. Both methods must keep the same file names, mode and keys, because
 * loadToken reads back exactly the fields saveToken writes.
 */
package com.rallero.bss.login.token;

import android.content.Context;
import android.content.SharedPreferences;

import com.rallero.business.app.account.bean.Oauth2AccessToken;

public class TokenStore {
    /**
     * A null context or a null token makes this do nothing.
     */
    public static void saveToken(Context context, int type,
                                 Oauth2AccessToken token) {
        if ((context == null) || (token == null)) {
            return;
        }
        String str = null;
        // Type 2 selects the wx file and 3 the qq file. Every other type shares the weibo file,
        // so, for example, types 1 and 5 overwrite each other's token.
        switch (type) {
            case 2:
                str = "com_wx_sdk_android";
                break;
            case 3:
                str = "com_qq_sdk_android";
                break;
            default:
                str = "com_weibo_sdk_android";
                break;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(str, 32768).edit();
        editor.putString("uid", token.getUid());
        editor.putString("access_token", token.getToken());
        editor.putString("refresh_token", token.getRefreshToken());
        editor.putLong("expires_in", token.getExpiresTime());
        editor.putString("pay_token", token.getmPayToken());
        editor.putString("key_pay_pf", token.getPf());
        editor.putString("key_pay_pf_key", token.getPfkey());
        // commit writes synchronously, so a loadToken called right afterwards sees the new values.
        editor.commit();
    }

    /**
     * Returns null only for a null context. When nothing was saved it still returns a token, with
     * empty strings and an expiry of 0, so callers must check the fields rather than the
     * reference.
     */
    public static Oauth2AccessToken loadToken(Context context, int type) {
        if (context == null) {
            return null;
        }
        String str = null;
        switch (type) {
            case 2:
                str = "com_wx_sdk_android";
                break;
            case 3:
                str = "com_qq_sdk_android";
                break;
            default:
                str = "com_weibo_sdk_android";
                break;
        }
        Oauth2AccessToken token = new Oauth2AccessToken();
        // Opened with the same mode value that saveToken uses.
        SharedPreferences sp = context.getSharedPreferences(str, 32768);
        token.setUid(sp.getString("uid", ""));
        token.setToken(sp.getString("access_token", ""));
        token.setRefreshToken(sp.getString("refresh_token", ""));
        token.setExpiresTime(sp.getLong("expires_in", 0));
        token.setmPayToken(sp.getString("pay_token", ""));
        token.setPf(sp.getString("key_pay_pf", ""));
        token.setPfkey(sp.getString("key_pay_pf_key", ""));
        return token;
    }
}
