/*
 * Runs QQ login in its own activity. onCreate starts Tencent login, and onActivityResult hands the
 * result to loginListener. loginListener stores the openid, token and expiry through TokenStore
 * under key 3 and on the Tencent instance, then requests the user profile. userInfoListener reads
 * the profile, loads the same token back, builds a LoginInfo for platform 3 and passes it to
 * QqLoginManager.handleSuccess. Both listeners share QQAuthListener, which reports null or empty
 * replies and errors as 2, and cancellation as 1, through QqLoginManager.handleError.
 */
package com.rallero.bss.login.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.rallero.bss.login.core.QqLoginManager;
import com.rallero.bss.login.token.TokenStore;
import com.rallero.business.app.account.bean.LoginInfo;
import com.rallero.business.app.account.bean.Oauth2AccessToken;
import com.rallero.business.common.util.ToastUtil;
import com.rallero.business.util.tencent.TencentHelper;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class QQLoginActivity extends Activity {

    Tencent tencent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tencent = TencentHelper.getInstance(this).getTencent();
        tencent.login(this, "all", loginListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Required for the login result to reach loginListener, since the SDK returns it to this
        // activity.
        Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
    }

    /**
     * Only reports the mode; each caller calls finish itself beforehand.
     */
    private void finishWithCode(int mode) {
        QqLoginManager.getInstance().handleError(mode);
    }

    class QQAuthListener implements IUiListener {

        @Override
        public void onComplete(Object o) {
            if (o == null) {
                finish();
                finishWithCode(2);
                return;
            }
            JSONObject response = (JSONObject) o;
            if (response.length() == 0) {
                finish();
                finishWithCode(2);
                return;
            }

            handleJson(response);

        }

        /**
         * Empty by default; each listener overrides it to handle a non-empty reply.
         */
        protected void handleJson(JSONObject response) {

        }

        @Override
        public void onError(UiError uiError) {
            finish();
            finishWithCode(2);
        }

        @Override
        public void onCancel() {
            finish();
            finishWithCode(1);

        }
    }

    IUiListener loginListener = new QQAuthListener() {

        @Override
        protected void handleJson(JSONObject response) {

            try {
                String openId = response.getString("openid");
                // A missing key makes org.json throw, which is caught below and reported as error
                // 2.
                long expires = response.getLong("expires_in");
                String token = response.getString("access_token");
                Oauth2AccessToken qqToken = new Oauth2AccessToken();
                // The expiry is kept as the text of expires_in, both in the saved token and on the
                // SDK.
                qqToken.setExpiresIn("" + expires);
                qqToken.setToken(token);
                qqToken.setUid(openId);
                TokenStore.saveToken(QQLoginActivity.this, 3, qqToken);
                tencent.setAccessToken(token, "" + expires);
                tencent.setOpenId(openId);
                UserInfo userInfo = new UserInfo(QQLoginActivity.this, tencent.getQQToken());
                // The profile reply goes to userInfoListener, which runs the same null and empty
                // checks first.
                userInfo.getUserInfo(userInfoListener);
                ToastUtil.show("正在获取授权信息");
            } catch (Exception e) {
                e.printStackTrace();
                finish();
                finishWithCode(2);
            }
        }

    };

    private void saveLoginInfo(LoginInfo info) {
        QqLoginManager.getInstance().handleSuccess(info);
    }

    IUiListener userInfoListener = new QQAuthListener() {
        @Override
        protected void handleJson(JSONObject response) {


            try {
                String iconUrl = response.getString("figureurl_qq_2");
                String nickName = response.getString("nickname");
                String gen = response.getString("gender");
                int sex = 0;
                // The two gender strings map to 1 and 2; any other value stays 0.
                if (gen.equals("男")) sex = 1;
                else if (gen.equals("女")) sex = 2;
                // Reads back the token that loginListener saved under key 3, so both keys must
                // stay the same.
                Oauth2AccessToken qqToken = TokenStore.loadToken(QQLoginActivity.this, 3);
                LoginInfo i = new LoginInfo(3, qqToken, sex, nickName, "", iconUrl);
                i.setUnionid(i.getOpenId());//APP登录走openid
                // On success the activity finishes without calling finishWithCode.
                saveLoginInfo(i);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
                finish();
                finishWithCode(2);
            }
        }

    };
}
