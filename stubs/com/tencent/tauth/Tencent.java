// Stand-in for the QQ Connect SDK (com.tencent.tauth.Tencent): answers a login as the QQ app of a signed-in user
// would, with that user's openid and a new access token, on the main thread.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONObject;

import java.util.UUID;

public class Tencent {
    private static final long EXPIRES_IN = 7776000;
    private final QQToken token;
    // The QQ user signed in on this device; an openid is per user and app.
    private final String user;

    private Tencent(String appId, Context context) {
        token = new QQToken(appId);
        user = Integer.toHexString(context.getPackageName().hashCode());
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context.getApplicationContext());
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject answer = new JSONObject();
                    answer.put("ret", 0);
                    answer.put("openid", ("qq" + token.getAppId() + user).toUpperCase());
                    answer.put("access_token", UUID.randomUUID().toString().replace("-", "").toUpperCase());
                    answer.put("expires_in", EXPIRES_IN);
                    listener.onComplete(answer);
                } catch (Exception e) {
                    listener.onError(new UiError(-1, e.getMessage(), null));
                }
            }
        });
        return 0;
    }

    /**
     * This stand-in answers login directly, so no result comes back through an activity.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public QQToken getQQToken() {
        return token;
    }
}
