/*
 * Shows a centered, full-width modal dialog whose message text carries two tappable link spans
 * next to buttons routed through onClick. The constructor first inflates the layout and binds
 * clicks through ButterKnife, then builds the styled message. fillAgreementText needs the context
 * and messageView that initView stores, so the two calls must keep that order. A click opens one
 * of two web pages, closes the dialog, or closes it while telling the PolicyListener; disagree is
 * reported before dismiss, agree after it.
 */
package com.rallero.bss.main.view.dialog;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvevex.rallero.R;
import com.rallero.bss.nativeh5.util.H5Navigator;
import com.rallero.business.ApiUrls;
import com.rallero.business.common.view.dialog.BaseDialog;
import com.rallero.lib.common.util.ClickUtil;

public class PrivacyPolicyTipsDialog extends BaseDialog {

    private Context     context;
    private TextView    messageView;
    /**
     * Optional; when null, the agree and disagree views only dismiss the dialog.
     */
    private PolicyListener listener;

    public PrivacyPolicyTipsDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
        fillAgreementText();
    }

    private void initView(Context context) {
        this.context = context;
        View parentView = LayoutInflater.from(context).inflate(R.layout.ak, null);
        // Found on the inflated view itself, so the lookup works before setContentView.
        messageView = parentView.findViewById(R.id.pz);

        setContentView(parentView);
        // Attaches onClick to the five ids in the @OnClick list.
        ButterKnife.bind(this, parentView);
        setupWindow();
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void fillAgreementText() {
        String text = context.getString(R.string.gt);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        // Span offsets are fixed, with exclusive ends: characters 9 to 14 and 16 to 21, six each.
        // The string resource must be at least 22 characters long or setSpan throws
        // IndexOutOfBoundsException, and changing the text means moving these offsets.
        spannableStringBuilder.setSpan(userAgreementSpan, 9, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(privacyPolicySpan, 16, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, taps on the text would not reach the spans' onClick.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        messageView.setText(spannableStringBuilder);
    }

    private void setupWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @OnClick({R.id.qv, R.id.r3, R.id.i4, R.id.cx, R.id.d0})
    public void onClick(View view) {
        // Clicks that ClickUtil.isValidClick rejects are dropped before any branch runs.
        if (!ClickUtil.isValidClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.r3:
                H5Navigator.openWebPage(context, ApiUrls.GAME_HOST);
                break;
            case R.id.qv:
                H5Navigator.openWebPage(context, ApiUrls.STAT_HOST);
                break;
            // This id closes the dialog without telling the listener.
            case R.id.i4:
                dismiss();
                break;
            // The listener hears disagree while the dialog is still showing, and then the dialog
            // closes.
            case R.id.cx:
                if (listener != null) {
                    listener.onDisagree();
                }
                dismiss();
                break;
            // The dialog is dismissed first, so onAgree runs with it already closed.
            case R.id.d0:
                dismiss();
                if (listener != null) {
                    listener.onAgree();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Field initializers run before the constructor body sets context. The span reads context only
     * when it is drawn or tapped, and by then initView has stored it.
     */
    ClickableSpan userAgreementSpan = new ClickableSpan() {
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Link text takes the R.color.at color and has no underline.
            ds.setColor(context.getResources().getColor(R.color.at));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            // Opens the same ApiUrls.GAME_HOST page as a click on the r3 view.
            H5Navigator.openWebPage(context, ApiUrls.GAME_HOST);
        }
    };
    ClickableSpan privacyPolicySpan = new ClickableSpan() {
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(context.getResources().getColor(R.color.at));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            // Opens the same ApiUrls.STAT_HOST page as a click on the qv view.
            H5Navigator.openWebPage(context, ApiUrls.STAT_HOST);
        }
    };

    /**
     * Returns this so the call can be chained, for example new PrivacyPolicyTipsDialog(ctx,
     * theme).setListener(l).show().
     */
    public PrivacyPolicyTipsDialog setListener(PolicyListener listener) {
        this.listener = listener;
        return this;
    }

    public interface PolicyListener {
        void onAgree();
        void onDisagree();
    }
}
