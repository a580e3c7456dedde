// Stand-in for the QQ Connect SDK (com.tencent.connect.UserInfo): the profile of the QQ user the token belongs to,
// answered on the main thread.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String openId = token.getOpenId();
                if (TextUtils.isEmpty(openId) || TextUtils.isEmpty(token.getAccessToken())) {
                    listener.onError(new UiError(100030, "access token or openid missing", null));
                    return;
                }
                try {
                    JSONObject answer = new JSONObject();
                    answer.put("ret", 0);
                    // Unlike the real SDK, nothing is fetched; an openid under four characters
                    // makes substring throw, so onError gets code -1.
                    answer.put("nickname", "QQ用户" + openId.substring(openId.length() - 4));
                    answer.put("gender", "男");
                    answer.put("figureurl_qq_2", "http://127.0.0.1/qq/" + openId + "/100");
                    listener.onComplete(answer);
                } catch (Exception e) {
                    listener.onError(new UiError(-1, e.getMessage(), null));
                }
            }
        });
    }
}
