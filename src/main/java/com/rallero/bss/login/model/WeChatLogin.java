/*
 * Turns a WeChat OAuth token into a LoginInfo. requestUserInfo stores the token and callback in
 * fields and queries the /sns/userinfo endpoint on an IO thread, sending the token and openid.
 * handleUserInfo reads the JSON reply into a LoginInfo with platform 2 and passes it to the
 * callback's onSuccess. A failed request reports onError(2, -2, "") instead. The fields are
 * overwritten on each call, so if a second call comes before the first reply arrives, both replies
 * go to the latest callback and token.
 */
package com.rallero.bss.login.model;

import com.rallero.bss.login.callback.LoginCallback;
import com.rallero.bss.login.bean.WeChatInfo;
import com.rallero.business.app.account.bean.LoginInfo;
import com.rallero.business.app.account.bean.Oauth2AccessToken;
import com.rallero.business.app.account.setup.AccountInitializer;
import com.rallero.business.network.ApiService;
import com.rallero.business.network.ServiceFactory;
import com.rallero.lib.common.utils.JsonUtils;
import com.rallero.lib.common.util.StringUtil;
import com.rallero.lib.common.utils.MainHandler;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class WeChatLogin {

    /**
     * Shared between requestUserInfo and the async reply handlers; it may be null, so each use is
     * checked.
     */
    private LoginCallback listener;
    private Oauth2AccessToken token;

    public void requestUserInfo(Oauth2AccessToken token, LoginCallback callback) {
        this.token = token;
        this.listener = callback;
        Map<String, String> param = new HashMap<>();
        // The token must be non-null; its token and uid become the access_token and openid
        // parameters.
        param.put("access_token", this.token.getToken());
        param.put("openid", this.token.getUid());
        ApiService service = ServiceFactory.createRxService(ApiService.class);
        service.getObservable(AccountInitializer.wechatApiHost + "/sns/userinfo", param)
                .subscribeOn(Schedulers.io())
                // Answers on the main thread.
                .observeOn(Schedulers.from(MainHandler::post))
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            listener.onError(2, -2, "");
                        }
                    }

                    @Override
                    public void onNext(Object json) {
                        // The service must emit the body as a String for this cast to work.
                        handleUserInfo((String) json);
                    }
                });
    }

    private void handleUserInfo(String json) {
        WeChatInfo wechat = JsonUtils.<WeChatInfo>fromJson(json, WeChatInfo.class);
        // When parsing fails nothing is reported, so the callback sees neither success nor error.
        if (wechat != null) {
            String nickName = wechat.getNickname();
            nickName = StringUtil.filterNickname(nickName);
            String figureUrl = wechat.getHeadimgurl();
            String unionId = wechat.getUnionid();
            int sex = wechat.getSex();
            LoginInfo i = new LoginInfo();
            i.setPlatform(2);
            // Keeps the original token, so the caller gets the credentials and the profile
            // together.
            i.setOauthToken(token);
            i.setSex(sex);
            i.setNickname(nickName);
            i.setFigureurl(figureUrl);
            i.setUnionid(unionId);
            if (listener != null) {
                listener.onSuccess(i);
            }
        }
    }
}
