/*
 * Shows a centered, full-width modal dialog that the back key and outside touches cannot close, so
 * its views are the only way out. The constructor inflates the layout, wires clicks and fills the
 * message. onClick then does one of three things: opens one of two web pages, reports disagree, or
 * reports agree to the DialogCallback set through setCallback. Agreeing swaps the icon image and
 * reports onAgree 500 ms later. Neither outcome dismisses the dialog here, so the callback owner
 * must do that.
 */
package com.rallero.bss.main.view.dialog;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorvevex.rallero.R;
import com.rallero.bss.nativeh5.util.H5Navigator;
import com.rallero.business.ApiUrls;
import com.rallero.business.common.view.dialog.BaseDialog;
import com.rallero.lib.common.util.AppUtil;
import com.rallero.lib.common.util.ClickUtil;
import com.rallero.lib.common.util.ScreenUtil;

public class PrivacyPolicyDialog extends BaseDialog implements View.OnClickListener{
    /**
     * Kept so onClick can open web pages with it after construction.
     */
    private Context context;

    private TextView agreementView;
    private TextView privacyView;
    private TextView cancelView;
    private TextView messageView;
    private ImageView iconView;
    /**
     * Null until setCallback is called; until then the disagree click does nothing, and the agree
     * click still swaps the icon but reports nothing.
     */
    private DialogCallback callback;

    public PrivacyPolicyDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Inflated with a null parent, so layout params on the root view are not applied;
        // setupWindow sizes the window instead.
        View parentView = LayoutInflater.from(context).inflate(R.layout.aj, null);
        setContentView(parentView);

        // These lookups must follow setContentView, because findViewById searches the content set
        // just above.
        agreementView = findViewById(R.id.r3);
        privacyView = findViewById(R.id.qv);
        cancelView = findViewById(R.id.q9);
        messageView = findViewById(R.id.q5);
        iconView = findViewById(R.id.iv);

        agreementView.setOnClickListener(this);
        privacyView.setOnClickListener(this);
        cancelView.setOnClickListener(this);

        // The agree view is not kept in a field; only its click routing matters.
        findViewById(R.id.ju).setOnClickListener(this);

        // The string resource is used as a format string with the app name as its argument, and
        // Html.fromHtml then renders any markup in the result.
        String message = context.getString(R.string.e0);
        message = String.format(message, AppUtil.getAppName(context));
        messageView.setText(Html.fromHtml(message));
        setupWindow(context);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void setupWindow(Context context) {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        int width = ScreenUtil.getScreenWidth(context);
        int height = ScreenUtil.getScreenHeight(context);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    @Override
    public void onClick(View view) {
        if (!ClickUtil.isValidClick()) {
            return;
        }
        // Branches by view id: two ids open pages at fixed ApiUrls hosts, and the other two report
        // to the callback.
        switch (view.getId()) {
            case R.id.qv:
                H5Navigator.openWebPage(context, ApiUrls.STAT_HOST);
                break;
            case R.id.r3:
                H5Navigator.openWebPage(context, ApiUrls.GAME_HOST);
                break;
            case R.id.q9:
                if (callback != null) {
                    callback.onDisagree();
                }
                break;
            case R.id.ju:
                // Switch the icon first, then notify the callback after a short delay
                try {
                    // The image changes at once, and onAgree is posted 500 ms later to the icon
                    // view's handler, so it runs on the UI thread after the new image can be
                    // drawn.
                    iconView.setImageResource(R.drawable.f4);
                    iconView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (callback != null) {
                                    callback.onAgree();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 500);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Can be set before or after show(), because the field is read only at click time.
     */
    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }

    /**
     * onDisagree fires directly on its click, while onAgree fires half a second after its click.
     */
    public interface DialogCallback {
        void onAgree();
        void onDisagree();
    }

    @Override
    public void show() {
        super.show();
    }
}
