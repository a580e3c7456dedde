/*
 * Receives WeChat SDK callbacks for login and mini-program launches; each created or new intent
 * goes to the SDK's handleIntent, which calls onReq or onResp. A successful auth response has its
 * code exchanged for an access token on a background thread. The token is saved through TokenStore
 * with type 2, and WechatLoginManager is then told on the main thread to fetch user info. Failures
 * reach WechatLoginManager.handleError with 1 (cancel, null response or routing exception) or 2
 * (other errors).
 */
package com.dorvevex.rallero.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.rallero.bss.login.token.TokenStore;
import com.rallero.bss.login.core.WechatLoginManager;
import com.rallero.business.app.account.bean.Oauth2AccessToken;
import com.rallero.business.app.account.setup.AccountInitializer;
import com.rallero.business.network.ApiService;
import com.rallero.business.network.ServiceFactory;
import com.rallero.business.util.sdk.SdkManager;
import com.rallero.lib.common.utils.MainHandler;
import com.rallero.lib.common.utils.BackgroundExecutor;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a WeChat API instance, the intent is ignored and the activity stays open.
        if (SdkManager.getInstance(this).getWxApi() != null) {
            SdkManager.getInstance(this).getWxApi().handleIntent(getIntent(), this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent; without it, the next line would hand
        // the old intent to the SDK again.
        setIntent(intent);
        if (SdkManager.getInstance(this).getWxApi() != null) {
            SdkManager.getInstance(this).getWxApi().handleIntent(getIntent(), this);
        }
    }

    public void requestAccessToken(String code) {
        // Builds the OAuth access_token request from the configured host, app id, app secret and
        // the authorization code WeChat returned.
        final String url = AccountInitializer.wechatApiHost + "/sns/oauth2/access_token?appid="
                + AccountInitializer.wechatAppId + "&secret="
                + AccountInitializer.wechatAppSecret + "&code="
                + code + "&grant_type=authorization_code";
        // The request runs on BackgroundExecutor because fetchToken blocks on call.execute.
        // Network access on the main thread throws NetworkOnMainThreadException.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Response<ResponseBody> response = fetchToken(url);
                // A null response means fetchToken caught an exception. A null body follows
                // Retrofit's rule for non-2xx replies. Both cases report result 2.
                if (response != null && response.body() != null) {
                    try {
                        String dataStr = response.body().string();
                        JSONObject jsonObject = new JSONObject(dataStr);
                        // optString and optLong return "" and 0 for missing keys instead of
                        // throwing, so only a body that is not JSON reaches the catch.
                        String accessToken = jsonObject.optString("access_token");
                        long expiresIn = jsonObject.optLong("expires_in");
                        String refreshToken = jsonObject.optString("refresh_token");
                        // The uid stored on the token is the reply's "openid" value.
                        String unionId = jsonObject.optString("openid");

                        Oauth2AccessToken tokenObj = new Oauth2AccessToken();
                        tokenObj.setUid(unionId);
                        tokenObj.setToken(accessToken);
                        tokenObj.setRefreshToken(refreshToken);
                        // The expiry is stored as text, so for example 7200 becomes "7200".
                        tokenObj.setExpiresIn("" + expiresIn);

                        // This runs after onResp has already called finish, but saveToken still
                        // receives this activity as its context.
                        TokenStore.saveToken(WXEntryActivity.this, 2, tokenObj);

                        notifyLoginSuccess();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        notifyLoginResult(2);
                    }
                } else {
                    notifyLoginResult(2);
                }
            }
        });
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Incoming requests are not handled; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        try {
            switch (baseResp.getType()) {
                case ConstantsAPI.COMMAND_SENDAUTH:
                    // The casts rely on getType matching the response class; a mismatch throws
                    // ClassCastException and is reported as result 1.
                    handleAuthResp((SendAuth.Resp) baseResp);
                    break;
                case ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM:
                    handleMiniProgramResp((WXLaunchMiniProgram.Resp) baseResp);
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            notifyLoginResult(1);
        }
        // The activity finishes on every response, even while the token exchange continues in the
        // background.
        finish();
    }

    private void handleAuthResp(SendAuth.Resp resp) {
        if (resp == null) {
            notifyLoginResult(1);
            return;
        }
        // A user cancel maps to 1, an ERR_OK starts the token exchange, and every other error
        // code, including unknown ones, maps to 2.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_SENT_FAILED:
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
            case BaseResp.ErrCode.ERR_COMM:
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                notifyLoginResult(2);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                notifyLoginResult(1);
                break;
            case BaseResp.ErrCode.ERR_OK:
                requestAccessToken(resp.code);
                break;
            default:
                notifyLoginResult(2);
                break;
        }
    }

    private void handleMiniProgramResp(WXLaunchMiniProgram.Resp resp) {
        if (resp == null) {
            return;
        }
        String extMsg = resp.extMsg;
    }

    /**
     * Posting to MainHandler means WechatLoginManager is called on the main thread, whether the
     * caller runs on the background token thread or the UI thread.
     */
    private void notifyLoginResult(final int result) {
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                WechatLoginManager.getInstance().handleError(result);
            }
        });
    }

    private void notifyLoginSuccess() {
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                WechatLoginManager.getInstance().fetchUserInfo();
            }
        });
    }

    /**
     * The call executes synchronously on the calling thread. Any exception is printed and turned
     * into null, which the caller treats as a failure.
     */
    private Response<ResponseBody> fetchToken(String url) {
        Call<ResponseBody> call = ServiceFactory.createService(ApiService.class).download(url);
        try {
            return call.execute();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
