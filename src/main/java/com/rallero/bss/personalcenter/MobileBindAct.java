/*
 * Collects a phone number and an SMS code and hands both to an SmsLogin model. The send-code
 * button calls sendSmsCode with the "bind" tag, and the bind button calls loginWithSms with the
 * current account's user type. The phone field must reach 11 characters before the send-code
 * button takes its enabled look, and the code field must reach 4 before the bind button does. The
 * phoneReady and codeReady flags make each watcher repaint only when that threshold is first
 * crossed. The activity is the model's listener: onCancel starts a 60-second countdown on the send
 * button, and the success and error callbacks show toasts.
 */
package com.rallero.bss.personalcenter;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dorvevex.rallero.R;
import com.rallero.bss.login.LoginCallbacks;
import com.rallero.bss.login.model.SmsLogin;
import com.rallero.business.app.account.manager.AccountManager;
import com.rallero.business.app.base.BaseActivity;
import com.rallero.business.common.util.ToastUtil;
import com.rallero.business.util.DensityUtil;
import com.rallero.common.view.widget.TitleBar;
import com.rallero.lib.common.util.ClickUtil;
import com.rallero.lib.common.util.DrawableUtil;

public class MobileBindAct extends BaseActivity implements View.OnClickListener, LoginCallbacks.Listener {
    private TextView bindButton;
    private EditText phoneEdit;
    private ImageView clearButton;
    private TextView sendCodeButton;
    private EditText codeEdit;
    /**
     * True while the code field holds at least 4 characters.
     */
    private boolean codeReady;
    /**
     * True while the phone field was last seen at 11 or more characters, so the send button is
     * repainted only when this changes.
     */
    private boolean phoneReady;
    /**
     * Rounded backgrounds built once in initData and swapped onto the buttons as the fields and
     * the countdown change.
     */
    private GradientDrawable bindEnabledBg;
    private GradientDrawable sendCodeEnabledBg;
    private GradientDrawable sendCodeDisabledBg;
    /**
     * Replaced by a new timer on each onCancel; only the latest one is kept for onDestroy to
     * cancel.
     */
    private CodeCountDownTimer countDownTimer;
    private SmsLogin bindModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b);
        initViews();
        initData();
        initListeners();

    }

    private void initViews() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.pc);
        titleBar.setLeftBtnOnClickListener(new TitleBar.LeftBtnClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        bindButton = (TextView) findViewById(R.id.qr);
        phoneEdit = (EditText) findViewById(R.id.g1);
        clearButton = (ImageView) findViewById(R.id.i3);
        sendCodeButton = (TextView) findViewById(R.id.qd);
        codeEdit = (EditText) findViewById(R.id.g4);
    }

    private void initData() {
        // The activity is passed as the listener, so SmsLogin results come back through onCancel,
        // onLoginSucceeded and onLoginError.
        bindModel = new SmsLogin(mContext, this);
        int radius = DensityUtil.dpToPx(25);
        bindButton.setBackgroundDrawable(DrawableUtil.createRoundedDrawable(MobileBindAct.this.getResources().getColor(R.color.ao), radius));
        bindEnabledBg = DrawableUtil.createRoundedDrawable(getResources().getColor(R.color.y), radius);
        sendCodeEnabledBg = DrawableUtil.createRoundedDrawable(getResources().getColor(R.color.y), radius);
        sendCodeDisabledBg = DrawableUtil.createRoundedDrawable(getResources().getColor(R.color.ao), radius);
        // The send button starts with the disabled look until the phone watcher sees 11
        // characters.
        sendCodeButton.setBackgroundDrawable(sendCodeDisabledBg);
    }

    private void initListeners() {
        clearButton.setOnClickListener(this);
        bindButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        phoneEdit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public void afterTextChanged(Editable editable) {
                if (editable != null) {
                    // Reaching 11 characters paints the enabled look once; for example, typing the
                    // 11th digit repaints the button, but a 12th digit does not.
                    if (editable.length() >= 11) {
                        if (!MobileBindAct.this.phoneReady) {
                            MobileBindAct.this.sendCodeButton.setBackgroundDrawable(MobileBindAct.this.sendCodeEnabledBg);
                            MobileBindAct.this.sendCodeButton.setTextColor(MobileBindAct.this.getResources().getColor(com.bykv.vk.openvk.R.color.white));
                        }
                        MobileBindAct.this.phoneReady = true;
                    } else {
                        // Dropping below 11 restores the disabled look, again only at the moment
                        // the count falls below the threshold.
                        if (MobileBindAct.this.phoneReady) {
                            MobileBindAct.this.sendCodeButton.setBackgroundDrawable(MobileBindAct.this.sendCodeDisabledBg);
                            MobileBindAct.this.sendCodeButton.setTextColor(MobileBindAct.this.getResources().getColor(R.color.ab));
                        }
                        MobileBindAct.this.phoneReady = false;
                    }
                }
            }
        });
        codeEdit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public void afterTextChanged(Editable editable) {
                if (editable != null) {
                    // At 4 or more characters the bind button gets the enabled look the first
                    // time. Below 4 only the flag is cleared, and the background stays as it is.
                    if (editable.length() >= 4) {
                        if (!MobileBindAct.this.codeReady) {
                            MobileBindAct.this.bindButton.setBackgroundDrawable(MobileBindAct.this.bindEnabledBg);
                            MobileBindAct.this.bindButton.setTextColor(MobileBindAct.this.getResources().getColor(com.bykv.vk.openvk.R.color.white));
                        }
                        MobileBindAct.this.codeReady = true;
                        return;
                    }
                    MobileBindAct.this.codeReady = false;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Ignores the click when ClickUtil.isValidClick() returns false.
        if (!ClickUtil.isValidClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.i3:
                this.phoneEdit.setText("");
                return;
            case R.id.qd:
                // The request is sent whatever the phone length; phoneReady only controls the
                // button's look.
                requestBind();
                return;
            case R.id.qr:
                // The phone is trimmed here, as in requestBind.
                String phone = phoneEdit.getText().toString().trim();
                String smsCode = codeEdit.getText().toString();
                // The bind is sent with the user type that AccountManager currently reports.
                int accountType = AccountManager.getInstance(mContext).getUserType();
                bindModel.loginWithSms(phone, smsCode, accountType);
                return;
            default:
                return;
        }
    }


    @Override
    public void onCancel() {
        // Disables the send button and starts a 60000 ms countdown with 1000 ms ticks. The white
        // background here uses a raw radius of 25, not the radius converted in initData.
        this.sendCodeButton.setBackgroundDrawable(DrawableUtil.createRoundedDrawable(getResources().getColor(com.bykv.vk.openvk.R.color.white), 25));
        this.sendCodeButton.setTextColor(getResources().getColor(R.color.ab));
        this.sendCodeButton.setEnabled(false);
        this.countDownTimer = new CodeCountDownTimer(60000, 1000);
        this.countDownTimer.start();
    }

    @Override
    public void onLoginSucceeded(String result) {
        ToastUtil.show(R.string.af);
        finish();
    }

    @Override
    public void onLoginError(String code, String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.show(message);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super so no later tick or finish callback writes to the button of a
        // destroyed screen.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        super.onDestroy();
    }

    private void requestBind() {
        // The phone is trimmed before sending; the "bind" tag is passed to SmsLogin unchanged.
        String filled = this.phoneEdit.getText().toString().trim();
        this.bindModel.sendSmsCode(filled, "bind");
    }

    class CodeCountDownTimer extends CountDownTimer {
        String unit = "s";

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public void onTick(long millisUntilFinished) {
            // Whole seconds, truncated: with 42700 ms left the button shows "42s".
            long time = millisUntilFinished / 1000;
            MobileBindAct.this.sendCodeButton.setText(time + unit);
            // The disabled background is set again on each tick, so if the phone watcher repaints
            // the button during the countdown, the next tick overrides it.
            MobileBindAct.this.sendCodeButton.setBackgroundDrawable(MobileBindAct.this.sendCodeDisabledBg);
        }

        /**
         * Restores the enabled look and text and re-enables the button, whatever the phone field
         * holds at that time.
         */
        public void onFinish() {
            MobileBindAct.this.sendCodeButton.setTextColor(MobileBindAct.this.getResources().getColor(com.bykv.vk.openvk.R.color.white));
            MobileBindAct.this.sendCodeButton.setBackgroundDrawable(MobileBindAct.this.sendCodeEnabledBg);
            MobileBindAct.this.sendCodeButton.setText(MobileBindAct.this.mContext.getString(R.string.be));
            MobileBindAct.this.sendCodeButton.setEnabled(true);
        }
    }
}
