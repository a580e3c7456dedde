/*
 * Runs a two-step screen that ends in a request to ApiUrls.DESTROY_ACCOUNT_URL. On the first
 * panel, the check view must be selected before btn_logout_next hides that panel and shows the
 * second one. On the second panel, btn_logout posts the account id and the common device
 * parameters. On code "0" it shows a toast, closes the screen and clears the stored account.
 * onViewClicked dispatches every click by view id, and the confirmed flag records whether the
 * second step was reached so the close events are tracked under the matching page id.
 */
package com.rallero.bss.personalcenter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvevex.rallero.R;
import com.rallero.bss.nativeh5.util.H5Navigator;
import com.rallero.business.ApiUrls;
import com.rallero.business.analytics.event.EventTracker;
import com.rallero.business.app.account.manager.AccountManager;
import com.rallero.business.app.base.BaseActivity;
import com.rallero.business.app.params.ExtendedDeviceInfo;
import com.rallero.business.common.util.ToastUtil;
import com.rallero.business.crypto.Encoder;
import com.rallero.business.network.HttpHelper;
import com.rallero.business.network.ResponseCallback;
import com.rallero.lib.common.util.ActivityUtil;
import com.rallero.lib.common.util.ScreenUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LogoutAct extends BaseActivity {

    /**
     * first and second are the two step panels; showSecondStep hides the first and shows the
     * second.
     */
    @Bind(R.id.gd)
    ConstraintLayout first;
    @Bind(R.id.nb)
    ConstraintLayout second;
    @Bind(R.id.ob)
    ImageView status_bar;
    @Bind(R.id.i0)
    ImageView iv_check;
    @Bind(R.id.i1)
    ConstraintLayout iv_check_line;
    @Bind(R.id.dg)
    Button btn_logout_next;
    @Bind(R.id.de)
    Button btn_logout_cancel;
    @Bind(R.id.dd)
    Button btn_logout;
    @Bind(R.id.df)
    Button btn_logout_cancel_second;
    @Bind(R.id.r3)
    TextView tv_service_agreement;
    @Bind(R.id.qp)
    TextView tvMiddle;

    /**
     * Created lazily on the first tap of btn_logout_next while unchecked, then reused for later
     * taps; onDestroy cancels it.
     */
    AnimatorSet checkAnimator;

    /**
     * Set when the second step is shown and never reset for this instance.
     */
    private boolean confirmed = false;

    public static void start(Context context) {
        ActivityUtil.startActivity(context, LogoutAct.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.p);
        // bind must follow setContentView so the annotated ids can be found, and it must precede
        // initViews, which uses the bound fields.
        ButterKnife.bind(this);
        initViews();
        initData();
        EventTracker.track("130006", "page", "", "", "", "show");
    }

    public void initViews() {
        tvMiddle.setText(R.string.c2);
        // On API 19 and above, the status_bar view is resized to the system status bar height; on
        // older versions it keeps its layout height.
        if (Build.VERSION.SDK_INT >= 19) {
            ViewGroup.LayoutParams layoutParams = status_bar.getLayoutParams();
            layoutParams.height = ScreenUtil.getStatusBarHeight(this);
            status_bar.setLayoutParams(layoutParams);
        }
    }

    @OnClick({R.id.ql, R.id.dg, R.id.de, R.id.df, R.id.r3, R.id.dd, R.id.i0})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.i0:
                // Toggles the selected state, which is the only agreement flag btn_logout_next
                // reads.
                iv_check.setSelected(!iv_check.isSelected());
                break;

            case R.id.dg:
                // While unchecked, the check line animates and a toast is shown instead of
                // advancing, and confirmed stays false.
                if (!iv_check.isSelected()) {
                    playCheckAnimation();
                    ToastUtil.show("请先同意协议");
                } else {
                    EventTracker.track("130006", "page", "", "", "", "click");
                    EventTracker.track("130007", "page", "", "", "", "show");
                    confirmed = true;
                    showSecondStep();
                }
                break;

            case R.id.ql:
                finish();
                // Closing through ql logs 130007 once the second step was reached and 130006
                // before that; for example, closing right after opening logs 130006.
                EventTracker.track(confirmed ? "130007" : "130006", "page", "", "", "", "close");
                break;

            // de logs its close under 130006 and df under 130007 before finishing.
            case R.id.de:
                EventTracker.track("130006", "page", "", "", "", "close");
                finish();
                break;

            case R.id.dd:
                EventTracker.track("130007", "page", "", "", "", "click");
                // On failure the screen stays open; any message for the user comes from logout
                // itself.
                logout(new LogoutCallback() {
                    @Override
                    public void onSuccess() {
                        ToastUtil.show("注销成功");
                        // finish only schedules the close, so clearSession still runs on this
                        // instance right after it.
                        finish();
                        clearSession();
                    }

                    @Override
                    public void onFailure() {

                    }
                });
                break;

            case R.id.df:
                EventTracker.track("130007", "page", "", "", "", "close");
                finish();
                break;

            case R.id.r3:
                H5Navigator.openWebPage(mContext, ApiUrls.PUBLIC_HOST);
                break;
        }
    }

    private void showSecondStep() {
        tvMiddle.setText(R.string.c3);
        first.setVisibility(View.GONE);
        second.setVisibility(View.VISIBLE);
    }

    public void clearSession() {
        AccountManager.getInstance(this).clearAccount();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the check animation if the screen is destroyed while it runs.
        if (checkAnimator != null) {
            checkAnimator.cancel();
        }
    }

    private void playCheckAnimation() {
        if (checkAnimator == null) {
            checkAnimator = new AnimatorSet();
            // Both animators share the 500 ms duration and squash one axis while stretching the
            // other: scaleX runs 1.0, 1.25, 0.75, 1.15, 1.0 while scaleY runs 1.0, 0.75, 1.25,
            // 0.85, 1.0, so the view ends at normal size.
            checkAnimator.setDuration(500);
            checkAnimator.playTogether(
                    ObjectAnimator.ofFloat(iv_check_line, "scaleX", 1.0f, 1.25f, .75f, 1.15f, 1.0f),
                    ObjectAnimator.ofFloat(iv_check_line, "scaleY", 1.0f, .75f, 1.25f, .85f, 1.0f));
        }
        checkAnimator.start();
    }

    /**
     * 注销
     */
    public void logout(final LogoutCallback callback) {
        // Holds the account id plus the common device parameters; because putAll runs second, a
        // common parameter named accid would replace the id.
        Map<String, String> mApiParams = new HashMap<String, String>();
        mApiParams.put("accid", AccountManager.getInstance(this).getAccountId());
        mApiParams.putAll(ExtendedDeviceInfo.getCommonParams());
        HttpHelper.postParams(ApiUrls.DESTROY_ACCOUNT_URL, mApiParams, new ResponseCallback() {
            @Override
            public void onSuccess(String originJson) {
                // Every failure path calls onFailure: an empty body, a non-zero code, unparsable
                // JSON and transport failure, each guarding against a null callback.
                if (TextUtils.isEmpty(originJson)) {
                    if (callback != null) {
                        callback.onFailure();
                    }
                    return;
                }
                String json = Encoder.encodeString(originJson);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String code = jsonObject.optString("code");
                    if ("0".equals(code)) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else {
                        final String message = jsonObject.optString("message");
                        if (callback != null) {
                            callback.onFailure();
                        }
                        // The server's message is shown after onFailure returns.
                        ToastUtil.show(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    /**
     * Reports the result of logout; onSuccess is called only for code "0".
     */
    public interface LogoutCallback {
        void onSuccess();

        void onFailure();
    }

    public void initData() {

    }

}
