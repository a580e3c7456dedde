/*
 * Shows the account profile page, which either edits profile data or, when opened in bind mode,
 * lets the user bind a WeChat account. The static starters pass the mode and a dialog flag as
 * extras. onCreate builds the views, reads those extras, sets the title and the bound or unbound
 * row, and registers with the event bus until onDestroy. Tapping the row while no login info for
 * key 2 exists starts WeChat authorization and then the third-party login, under a loading dialog
 * that a 5 second timeout also dismisses. The LoginCallbacks.Listener methods react to login
 * results by closing the loading dialog and showing toasts.
 */
package com.rallero.bss.personalcenter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dorvevex.rallero.R;
import com.rallero.bss.login.LoginCallbacks;
import com.rallero.bss.login.callback.LoginCallback;
import com.rallero.bss.login.core.WechatLoginManager;
import com.rallero.bss.login.model.ThirdPartyLogin;
import com.rallero.business.analytics.event.EventTracker;
import com.rallero.business.app.account.manager.AccountManager;
import com.rallero.business.app.account.bean.LoginInfo;
import com.rallero.business.app.base.BaseActivity;
import com.rallero.business.app.manager.EventBus;
import com.rallero.business.common.util.ToastUtil;
import com.rallero.common.view.widget.dialog.LoginDialog;
import com.rallero.lib.common.util.ActivityUtil;
import com.rallero.lib.common.util.ClickUtil;
import com.rallero.lib.common.util.ScreenUtil;

import java.util.Observable;
import java.util.Observer;

public class PersonalAct extends BaseActivity implements View.OnClickListener, LoginCallbacks.Listener, Observer {

    TextView titleView;
    private View backView;

    private RelativeLayout bindAccountLayout;


    private TextView bindStatusText;
    private ImageView bindArrowIcon;

    /**
     * Null means no account is bound. onClick uses this to decide whether tapping the bind row
     * does anything, and it is refreshed after a successful third-party login.
     */
    private LoginInfo loginInfo;
    private LoginDialog.Builder loginDialog;
    /**
     * Set only from the launch extras in initData. It chooses the title and whether page events
     * are sent to EventTracker.
     */
    private boolean isBindAccount = false;
    /**
     * Read from the launch extras. When true, onLoginSucceeded closes this page.
     */
    private boolean showBindPhoneDialog;
    private View statusBarView;
    /**
     * 跳转资料中心页面
     * @param context 上下文
     * @param isBindAccount 是否以绑定账号模式进入
     */
    public static void start(Context context,boolean isBindAccount) {
        // Opens the page without the bind-phone dialog flag.
        startWithBindDialog(context,isBindAccount,false);
    }

    /**
     * 跳转资料中心页面
     * @param context 上下文
     * @param isBindAccount 是否以绑定账号模式进入
     * @param showDialog 是否显示绑定手机号弹框
     */
    public static void startWithBindDialog(Context context,boolean isBindAccount,boolean showDialog) {
        // Extras are only attached in bind mode, so showDialog has no effect when isBindAccount is
        // false, and initData then reads both flags as false.
        if(isBindAccount){
            Bundle bundle = new Bundle();
            bundle.putBoolean("isBindAccount",true);
            bundle.putBoolean("showBindPhoneDialog",showDialog);
            ActivityUtil.startActivity(context, PersonalAct.class,bundle);
        }else{
            ActivityUtil.startActivity(context, PersonalAct.class);
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.j);
        // initViews must run before initData, which writes the title and bind status into the
        // views found here. Listeners are attached last.
        initViews();
        initData();
        initListeners();
        // Registered here and removed in onDestroy, so the bus does not keep referencing this
        // activity after it is destroyed.
        EventBus.getInstance().addObserver(this);
        // isBindAccount is only known after initData, so the show event is sent after it.
        if(isBindAccount){
            EventTracker.track("130002","page","","","","show");
        }
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.qp);
        backView = findViewById(R.id.ql);
        bindAccountLayout = (RelativeLayout) findViewById(R.id.mp);


        bindStatusText = (TextView) findViewById(R.id.rl);
        bindArrowIcon = (ImageView) findViewById(R.id.hn);

        // In bind mode the back button reports a close event before finishing.
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isBindAccount){
                    EventTracker.track("130002","page","","","","close");
                }
                finish();
            }
        });

        statusBarView = findViewById(R.id.ob);
        // On KITKAT and later the placeholder view is sized to the status bar height, so content
        // sits below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
            layoutParams.height = ScreenUtil.getStatusBarHeight((Context) this);
            statusBarView.setLayoutParams(layoutParams);
        }
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                isBindAccount = bundle.getBoolean("isBindAccount");//是否为绑定账号模式
                showBindPhoneDialog = bundle.getBoolean("showBindPhoneDialog");//是否显示绑定弹框
            }
        }
        //根据进入方式设置标题
        if(isBindAccount){
            titleView.setText("绑定账号");
        }else{
            titleView.setText("修改资料");
        }

        // Re-read on every creation. A null result marks the account as unbound and makes the row
        // tappable in onClick.
        loginInfo = AccountManager.getInstance(mContext).getLoginInfo(2);
        if(loginInfo == null){
            // 账号未绑定，显示绑定文案
            bindStatusText.setText(mContext.getString(R.string.bg));
            bindStatusText.setTextColor(0xFFFF723D);

            // The arrow only shows in the unbound state, when the row responds to taps.
            bindArrowIcon.setVisibility(View.VISIBLE);
        }else{
            // 账号已绑定，显示已绑定
            bindStatusText.setText(mContext.getString(R.string.ag));
            bindStatusText.setTextColor(0xFF794D17);
            bindArrowIcon.setVisibility(View.GONE);
        }
    }

    private void initListeners() {
        bindAccountLayout.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        // ClickUtil.isValidClick filters rapid repeated taps before any handling.
        if (!ClickUtil.isValidClick()) {
            return;
        }
        if (v.getId() == R.id.mp) {
            // Tapping while already bound does nothing.
            if(loginInfo == null){
                requestBindAccount(v);
            }
        }
    }

    private void requestBindAccount(View v) {
        showLoadingDialog();
        // The timeout dismisses the loading dialog after 5 seconds whatever the login calls are
        // doing, so the dialog cannot stay up if a callback never arrives. A later success still
        // updates the row.
        v.postDelayed(this::onBindTimeout, 5000);

        if (isBindAccount) {
            EventTracker.track("130002", "page", "", "", "2", "click");
        }

        // There are two steps: WeChat authorization first, then its LoginInfo is passed to
        // ThirdPartyLogin. An error in either step only closes the loading dialog.
        WechatLoginManager.getInstance().login(new LoginCallback() {
            @Override
            public void onSuccess(LoginInfo info) {
                //授权成功后，调用登录接口

                new ThirdPartyLogin(mContext).loginThirdParty(info, new LoginCallback() {
                    @Override
                    public void onSuccess(LoginInfo info) {
                        // The stored login info is reloaded instead of using the callback
                        // argument, so the next tap sees the account as bound.
                        loginInfo = AccountManager.getInstance(mContext).getLoginInfo(2);
                        // 账号已绑定，显示已绑定
                        bindStatusText.setText(mContext.getString(R.string.ag));
                        bindStatusText.setTextColor(0xFF794D17);
                        bindArrowIcon.setVisibility(View.GONE);

                        if (loginInfo != null) {
                        }
                        ToastUtil.show(mContext.getString(R.string.af));

                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(int errCode, int platform, String msg) {
                        dismissLoadingDialog();
                    }
                });
            }

            @Override
            public void onError(int errCode, int platform, String msg) {

                dismissLoadingDialog();
            }
        });
    }

    private void onBindTimeout() {
        dismissLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().deleteObserver(this);
    }



    @Override
    public void onCancel() {
        // Closes the loading dialog and, if a login dialog exists, restarts its countdown.
        dismissLoadingDialog();
        if(loginDialog != null){
            loginDialog.startCountDown();
        }
    }

    @Override
    public void onLoginSucceeded(String phone) {
        if(loginDialog != null){
            loginDialog.dismissDialog();
        }
        dismissLoadingDialog();
        // An empty phone falls back to the default success string. Otherwise the phone string
        // itself is shown.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(R.string.af);
        } else {
            ToastUtil.show(phone);
        }
        // When the page was opened with the bind-phone dialog flag, a success ends it.
        if(showBindPhoneDialog){
            finish();
        }
    }

    @Override
    public void onLoginError(String message, String phone) {
        dismissLoadingDialog();
        // Only a non-empty phone is shown. The message argument is not displayed.
        if(!TextUtils.isEmpty(phone)){
            ToastUtil.show(phone);
        }
    }

    @Override
    public void update(Observable o, Object arg) {

    }
}
