/*
 * Receives WeChat pay results: each created or new intent is passed to the SDK's handleIntent. A
 * COMMAND_PAY_BY_WX response is forwarded on the main thread to WxApiManager, with errCode 0 as
 * success and any other code as failure, and then the activity finishes.
 */
package com.dorvevex.rallero.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorvevex.rallero.wechat.WxApiManager;
import com.rallero.business.util.sdk.SdkManager;
import com.rallero.lib.common.utils.MainHandler;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SdkManager.getInstance(this).getWxApi() != null) {
            SdkManager.getInstance(this).getWxApi().handleIntent(getIntent(), this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the intent that is being handled.
        setIntent(intent);
        if (SdkManager.getInstance(this).getWxApi() != null) {
            SdkManager.getInstance(this).getWxApi().handleIntent(intent, this);
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Responses of any other type neither notify WxApiManager nor finish the activity.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (baseResp.errCode == 0) {
                notifyPaySuccess();
            } else {
                notifyPayFailure(baseResp.errCode);
            }
            finish();
        }
    }

    private void notifyPayFailure(final int errCode) {
        // The relay is posted to MainHandler so the WxCallback runs on the main thread after this
        // activity has finished.
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                WxApiManager.getInstance().onFailure(errCode);
            }
        });
    }

    private void notifyPaySuccess() {
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                WxApiManager.getInstance().notifyReady();
            }
        });
    }
}
