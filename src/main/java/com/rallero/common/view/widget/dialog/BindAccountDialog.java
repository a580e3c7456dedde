/*
 * Builds a dialog for account login or binding, titled by buildDialog's isLogin flag, and reports
 * results through AccountCallback. buildDialog must run before showDialog, because it creates the
 * dialog, sizes and inflates its content and binds views into the Builder. showDialog and
 * dismissDialog do nothing while no dialog exists. A click on iv_wechat starts a LoginPresenter
 * login that dismisses the dialog only on success. i4 dismisses it and reports a cancellation as a
 * failure, and ix opens ReminderDialog.
 */
package com.rallero.common.view.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvevex.rallero.R;
import com.rallero.bss.content.helper.ReminderDialog;
import com.rallero.bss.login.core.LoginPresenter;
import com.rallero.bss.nativeh5.dsbridge.JsCallback;
import com.rallero.business.analytics.event.EventTracker;
import com.rallero.business.common.view.dialog.BaseDialog;
import com.rallero.business.util.DensityUtil;

import org.json.JSONObject;

public class BindAccountDialog extends BaseDialog {

    private BindAccountDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
    public interface AccountCallback {
        /**
         * isNewOrBind carries isNewUser's reading of the login result.
         */
        void onSuccess(boolean isNewOrBind, String tip);
        void onFailure(String message);
    }

    public static class Builder {
        private boolean isLogin;
        @Bind(R.id.iy)
        TextView tvTitle;
        @Bind(R.id.r_)
        TextView tvContent;
        @Bind(R.id.qs)
        TextView tv_phone;
        @Bind(R.id.qy)
        TextView tv_qq;
        @Bind(R.id.j2)
        ImageView iv_wechat;
        private Context context;
        private BindAccountDialog dialog;
        /**
         * The callback may be null, and each use checks for that.
         */
        private AccountCallback callback;


        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCallback(AccountCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder buildDialog(boolean isLogin) {
            dialog = new BindAccountDialog(context, R.style.n8);
            this.isLogin = isLogin;
            LayoutInflater inflater = LayoutInflater.from(context);
            // Sizes the content to 342 × 302 dp, converted to pixels.
            int width = DensityUtil.dpToPx(342);
            int height = com.rallero.lib.common.util.DensityUtil.dpToPx(context, 302);
            View contentView = inflater.inflate(R.layout.al, null);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
            dialog.setContentView(contentView, params);
            // Binding must follow inflation and come before the setText calls, which would
            // otherwise hit a null tvTitle.
            ButterKnife.bind(this, contentView);
            if (isLogin) {
                tvTitle.setText("账号登录");
            } else {
                tvTitle.setText("账号绑定");
            }
            bindViews();
            // Records a show event; the click and close paths below log under the same code with
            // other actions.
            EventTracker.track("100006", "page", "", "", "", "show");
            return this;
        }


        @OnClick({R.id.i4, R.id.qs, R.id.qy, R.id.j2, R.id.ix})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.j2:
                    EventTracker.track("100006", "page", "", "", "", "click");
                      // The login result arrives through JsCallback; on failure only the callback
                      // hears of it, and the dialog stays open.
                      LoginPresenter.getInstance(context, false, new JsCallback() {
                        @Override
                        public void success(Object o) {
                            if (callback != null) {
                                callback.onSuccess(isNewUser(o), "微信绑定成功");
                            }
                            dismissDialog();
                        }

                        @Override
                        public void fail(String msg) {
                            if (callback != null) {
                                callback.onFailure("微信授权失败");
                            }
                        }
                          }).login();
                    break;
                case R.id.i4:
                    // Dismisses before tracking and notifying, so the callback runs with the
                    // dialog already closed.
                    dismissDialog();
                    EventTracker.track("100006", "page", "", "", "", "close");
                    if (callback != null) {
                        callback.onFailure("取消绑定账号");
                    }
                    break;
                case R.id.ix:
                    ReminderDialog.show(context);
                    break;
            }
        }

        /**
         * Parses the result's toString() as JSON, so {"isNewUser":true} gives true, while null,
         * malformed text or a missing key gives false.
         */
        private boolean isNewUser(Object o) {
            if (o == null) {
                return false;
            }
            String str = o.toString();
            try {
                JSONObject jsonObject = new JSONObject(str);
                return jsonObject.optBoolean("isNewUser");
            } catch (Exception ignore) {
            }
            return false;
        }

        private void bindViews() {
        }

        public void dismissDialog() {
            try {
                if (dialog != null) {
                    dialog.dismiss();
                    // Nulling the reference makes a second dismiss or a later showDialog a no-op
                    // until buildDialog runs again.
                    dialog = null;
                }
            } catch (Exception ex) {
            }
        }

        public void showDialog() {
            try {
                if (dialog != null) {
                    dialog.show();
                }
            } catch (Exception e) {
            }
        }
    }
}
