/*
 * Shows a non-cancelable, full-width dialog whose bind button runs a two-step login:
 * WechatLoginManager first yields a LoginInfo, which ThirdPartyLogin then uses to sign in. create
 * must run before showDialog, because it builds the dialog, binds the Builder's views and arranges
 * for them to be unbound on dismissal. A loading dialog covers the first step and is hidden by
 * that step's result or by a five-second timeout, whichever comes first. Every reported login
 * outcome dismisses the main dialog.
 */
package com.rallero.common.view.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvevex.rallero.R;
import com.rallero.bss.login.callback.LoginCallback;
import com.rallero.bss.login.core.WechatLoginManager;
import com.rallero.bss.login.model.ThirdPartyLogin;
import com.rallero.business.app.account.bean.LoginInfo;
import com.rallero.business.common.util.ToastUtil;
import com.rallero.business.common.view.dialog.BaseDialog;
import com.rallero.business.common.view.dialog.DialogFactory;
import com.rallero.business.common.view.dialog.ProgressDialog;
import com.rallero.lib.common.util.ClickUtil;

public class BindDialog extends BaseDialog {

    private BindDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public static class Builder {
        @Bind(R.id.d5)
        Button btn_bind_account;
        @Bind(R.id.d6)
        Button btn_bind_close;
        @Bind(R.id.ez)
        ImageView dialog_bind_close;
        private BindDialog dialog;
        private Context context;
        private ProgressDialog loadingDialog;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder create() {
            dialog = new BindDialog(context, R.style.n8);
            View contentView = LayoutInflater.from(context).inflate(R.layout.b2, null);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.setContentView(contentView, params);

            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Back presses and outside touches don't close it; only the close controls or a login
            // outcome do.
            dialog.setCancelable(false);
            ButterKnife.bind(this, contentView);
            // Dismissal from any path unbinds the views, so the Builder's view fields are null
            // afterwards.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    unbindViews();
                }
            });
            return this;
        }

        @OnClick({R.id.d5, R.id.d6, R.id.ez})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.d5:
                    // A click refused by ClickUtil.isValidClick ends here without starting a
                    // login.
                    if (!ClickUtil.isValidClick()) {
                        return;
                    }
                    // The clicked view is passed on so the timeout can be posted through it.
                    startLogin(view);
                    break;
                case R.id.d6:
                    dismissDialog();
                    break;
                case R.id.ez:
                    dismissDialog();
                    break;
            }
        }

        private void unbindViews() {
            ButterKnife.unbind(this);
        }

        public void dismissDialog() {
            try {
                if (dialog != null) {
                    dialog.dismiss();
                    // Nulling the reference turns later dismiss and show calls into no-ops; create
                    // must run again before the dialog can be shown.
                    dialog = null;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        public void showDialog() {
            try {
                if (dialog != null) {
                    dialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void startLogin(View view) {
            // Passing true lets the user cancel the loading dialog.
            showLoading(true);
            // 5 秒后关闭加载框，避免登录无回调时一直显示
            view.postDelayed(() -> onLoginTimeout(), 5000);
            WechatLoginManager.getInstance().login(new LoginCallback() {
                @Override
                public void onError(int errCode, int wxCode, String msg) {
                    hideLoading();
                    dismissDialog();
                }

                @Override
                public void onSuccess(LoginInfo loginInfo) {
                    // The loader is hidden before the second step, so ThirdPartyLogin runs without
                    // it.
                    hideLoading();
                    new ThirdPartyLogin(context).loginThirdParty(loginInfo, new LoginCallback() {
                        @Override
                        public void onError(int errCode, int wxCode, String msg) {
                            dismissDialog();
                        }

                        @Override
                        public void onSuccess(LoginInfo loginInfo) {
                            ToastUtil.show(context.getString(R.string.af));
                            dismissDialog();
                        }
                    });
                }
            });
        }

        private void onLoginTimeout() {
            hideLoading();
        }

        public void showLoading(boolean cancelable) {
            // The loader only appears over a dialog that is showing; otherwise the call does
            // nothing.
            if (dialog != null && dialog.isShowing()) {
                if (loadingDialog == null) {
                    // One loader is reused until hideLoading drops it, and the next showLoading
                    // then creates a fresh one.
                    loadingDialog = DialogFactory.createToast(context);
                }
                loadingDialog.setCancelable(cancelable);
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            }
        }

        public void hideLoading() {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }
    }
}
