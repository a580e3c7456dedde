// Stand-in for the Shumei captcha view (com.ishumei.sdk.captcha.SmCaptchaWebView): a plain view showing the
// puzzle; a tap solves it and reports a pass with a new captcha token (rid). Without an organization it reports
// a load error.
package com.ishumei.sdk.captcha;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.UUID;

public class SmCaptchaWebView extends TextView {
    private static final int SMCAPTCHA_SUCCESS = 0;
    private static final int SMCAPTCHA_SDK_OPTION_EMPTY = 1001;

    private SmOption option;
    private ResultListener listener;

    public SmCaptchaWebView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.parseColor("#E8F0FE"));
        setTextColor(Color.parseColor("#1A73E8"));
        setText("点击完成安全验证");
        // A tap passes at once in this stub with a random rid, whereas the real captcha makes the
        // user solve a puzzle and gets the rid from Shumei's service.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SmCaptchaWebView.this.listener != null && SmCaptchaWebView.this.option != null) {
                    SmCaptchaWebView.this.listener.onSuccess(UUID.randomUUID().toString().replace("-", ""), true);
                }
            }
        });
    }

    public int initWithOption(SmOption option, ResultListener listener) {
        this.listener = listener;
        if (option == null || TextUtils.isEmpty(option.organization)) {
            post(() -> listener.onError(SMCAPTCHA_SDK_OPTION_EMPTY));
            return SMCAPTCHA_SDK_OPTION_EMPTY;
        }
        this.option = option;
        post(listener::onReady);
        return SMCAPTCHA_SUCCESS;
    }

    public void reloadCaptcha() {
        if (listener != null) {
            initWithOption(option, listener);
        }
    }

    public interface ResultListener {
        void onReady();

        void onError(int code);

        void onSuccess(CharSequence rid, boolean pass);
    }

    public static class SmOption {
        private String organization;

        public void setOrganization(String organization) {
            this.organization = organization;
        }

        public void setAppId(String appId) {
        }

        public void setDeviceId(String deviceId) {
        }
    }
}
