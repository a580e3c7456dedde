// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk.openapi.WXAPIFactory): an IWXAPI that answers as the
// WeChat app of a signed-in user would. WeChat counts as installed when the PackageManager knows com.tencent.mm;
// without it a request is refused and nothing answers. A sign-in is granted with an authorization code and a mini
// program opens; the answer comes back the way WeChat returns it, by starting the app's <package>.wxapi.WXEntryActivity.
package com.tencent.mm.opensdk.openapi;

import android.app.ActivityThread;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.UUID;

public final class WXAPIFactory {
    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandInApi(context.getPackageName());
    }

    private static final class StandInApi implements IWXAPI {
        private static final String COMMAND = "wx_command";
        private static final String ERR_CODE = "wx_err_code";
        private static final String CODE = "wx_code";
        private static final String EXT_MSG = "wx_ext_msg";

        // The WeChat user signed in on this device.
        private final String user;

        StandInApi(String appPackage) {
            this.user = "wx" + Integer.toHexString(appPackage.hashCode());
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            try {
                ActivityThread.currentApplication().getPackageManager().getPackageInfo("com.tencent.mm", 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!isWXAppInstalled()) {
                return false;
            }
            Intent answer = new Intent();
            answer.putExtra(COMMAND, req.getType());
            answer.putExtra(ERR_CODE, BaseResp.ErrCode.ERR_OK);
            if (req instanceof SendAuth.Req) {
                // The code names the user; the OAuth server exchanges it for that user's token.
                answer.putExtra(CODE, user + "." + UUID.randomUUID().toString().replace("-", ""));
            } else if (req instanceof WXLaunchMiniProgram.Req) {
                answer.putExtra(EXT_MSG, "");
            } else {
                answer.putExtra(ERR_CODE, BaseResp.ErrCode.ERR_UNSUPPORT);
            }
            // WeChat answers the app's process, whichever context asked.
            Context context = ActivityThread.currentApplication();
            String pkg = context.getPackageName();
            answer.setComponent(new ComponentName(pkg, pkg + ".wxapi.WXEntryActivity"));
            answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(answer);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(COMMAND)) {
                return false;
            }
            BaseResp resp;
            switch (intent.getIntExtra(COMMAND, 0)) {
                case ConstantsAPI.COMMAND_SENDAUTH:
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.code = intent.getStringExtra(CODE);
                    resp = auth;
                    break;
                case ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM:
                    WXLaunchMiniProgram.Resp mini = new WXLaunchMiniProgram.Resp();
                    mini.extMsg = intent.getStringExtra(EXT_MSG);
                    resp = mini;
                    break;
                default:
                    return false;
            }
            resp.errCode = intent.getIntExtra(ERR_CODE, BaseResp.ErrCode.ERR_COMM);
            handler.onResp(resp);
            return true;
        }
    }
}
