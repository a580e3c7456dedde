/*
 * General tip dialog with a title, HTML content, a confirm button and a close button, configured
 * through TipsDialogBuilder. build inflates the layout, wires the buttons to optional positive and
 * negative listeners, records the current account id and registers the builder on the EventBus. An
 * account-change event (type 2) then dismisses the dialog when the account differs. On dismiss the
 * builder's listener fires once, the observer is removed and the builder drops its dialog, context
 * and positive listener. Separately, the dialog calls an optional detach listener when its window
 * detaches.
 */
package com.rallero.business.indulge.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.rallero.business.AppContext;
import com.rallero.business.R;
import com.rallero.business.app.account.manager.AccountManager;
import com.rallero.business.app.event.AppEvent;
import com.rallero.business.app.manager.EventBus;
import com.rallero.business.common.view.dialog.BaseDialog;
import com.rallero.bss.content.helper.SizeTagHandler;

import java.util.Observable;
import java.util.Observer;

public class TipsDialog extends BaseDialog {

    /**
     * Called with a null dialog and 0 when the window detaches, then cleared so it runs once.
     */
    private DialogInterface.OnClickListener detachListener;

    private TipsDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (detachListener != null) {
            detachListener.onClick(null, 0);
            detachListener = null;
        }
    }

    private void setDetachListener(DialogInterface.OnClickListener detachListener) {
        this.detachListener = detachListener;
    }


    /**
     * Also observes the EventBus so the dialog closes when the account changes. It registers in
     * build and unregisters on dismiss, or when show fails.
     */
    public static class TipsDialogBuilder implements Observer {

        private Context context;

        private TipsDialog dialog;

        private View closeButton;

        private TextView confirmButton;

        private TextView contentView;

        private ScrollView scrollView;

        private ConstraintLayout contentLayout;

        TextView titleView;

        private DialogInterface.OnClickListener positiveListener;

        private DialogInterface.OnClickListener negativeListener;

        private DialogInterface.OnDismissListener dismissListener;

        /**
         * The account id at build time, compared against the current one on account-change events.
         */
        private String accountId;

        /**
         * create and createWithSize always pass true; only a direct call to build can turn
         * account-change dismissal off.
         */
        private boolean dismissOnAccountChange;

        public TipsDialogBuilder(Context context) {
            this.context = context;
        }

        /**
         * Content fills the width and wraps its height; logout true makes the close button log the
         * account out.
         */
        public TipsDialogBuilder create(boolean logout) {
            return build(logout, true, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        public TipsDialogBuilder createWithSize(boolean logout, int width, int height) {
            return build(logout, true, width, height);
        }

        /**
         * width and height apply only to the content view; the window itself is always laid out
         * full width and wrap height below.
         */
        public TipsDialogBuilder build(boolean logout, boolean dismissOnAccountChange, int width, int height) {
            dialog = new TipsDialog(context, R.style.WeslyDialog);
            dialog.setCancelable(false);
            this.dismissOnAccountChange = dismissOnAccountChange;
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.dialog_indulge_tips, null);
            scrollView = view.findViewById(R.id.sv_content);
            closeButton = view.findViewById(R.id.iv_close);
            titleView = view.findViewById(R.id.tv_title);
            contentView = view.findViewById(R.id.text_title);
            contentLayout = view.findViewById(R.id.layout_content);
            confirmButton = view.findViewById(R.id.btn_sure);
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The confirm button only calls the listener and does not dismiss; the
                    // listener must dismiss the dialog if that is wanted.
                    if (positiveListener != null) {
                        positiveListener.onClick(dialog, 0);
                    }
                }
            });

            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Close runs the negative listener, then the optional logout, then dismisses,
                    // in that order.
                    if (negativeListener != null) {
                        negativeListener.onClick(dialog, 0);
                    }
                    if (logout) {
                        AccountManager.getInstance(AppContext.getContext()).logout();
                    }
                    dismissDialog();
                }
            });
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
            dialog.setContentView(view, layoutParams);
            // Registration happens before show; the dismiss listener or a failed show removes it.
            EventBus.getInstance().addObserver(this);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (dismissListener != null) {
                        dismissListener.onDismiss(dialog);
                        dismissListener = null;
                    }
                    unregisterObserver();
                    // After dismissal the builder cannot be shown again; a new build is needed.
                    TipsDialogBuilder.this.dialog = null;
                    TipsDialogBuilder.this.context = null;
                    TipsDialogBuilder.this.positiveListener = null;
                }
            });
            accountId = AccountManager.getInstance(AppContext.getContext()).getAccountId();
            return this;
        }

        /**
         * Needs build first, since it uses the dialog directly; after dismissal the dialog
         * reference is null.
         */
        public TipsDialogBuilder setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        public TipsDialogBuilder hideCloseButton() {
            if (closeButton != null) {
                closeButton.setVisibility(View.GONE);
            }
            return this;
        }

        public TipsDialogBuilder setContentGravity(int gravity) {
            contentView.setGravity(gravity);
            return this;
        }


        public TipsDialogBuilder setTitle(String title) {
            titleView.setText(title);
            return this;
        }

        public TipsDialogBuilder setConfirmText(String text) {
            confirmButton.setText(text);
            return this;
        }

        public TipsDialogBuilder hideConfirmButton() {
            confirmButton.setVisibility(View.GONE);
            return this;
        }

        public TipsDialogBuilder setTitleGravity(int gravity) {
            titleView.setGravity(gravity);
            return this;
        }

        /**
         * Sections wrapped in <size> tags get textSize in dp; the rest keeps the view's own size.
         */
        public TipsDialogBuilder setHtmlContent(String htmlContent, int textSize) {
            contentView.setText(Html.fromHtml(htmlContent, null, new SizeTagHandler(textSize)));
            return this;
        }

        /**
         * Only takes effect after build, while the dialog still exists.
         */
        public TipsDialogBuilder setDetachListener(DialogInterface.OnClickListener listener) {
            if (dialog != null) {
                dialog.setDetachListener(listener);
            }
            return this;
        }

        public TipsDialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public TipsDialogBuilder setPositiveListener(DialogInterface.OnClickListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public TipsDialogBuilder setNegativeListener(DialogInterface.OnClickListener listener) {
            this.negativeListener = listener;
            return this;
        }

        @Override
        public void update(Observable observable, Object data) {
            if (data != null && data instanceof AppEvent) {
                AppEvent appEvent = (AppEvent) data;
                int eventType = appEvent.getType();
                if (eventType == 2 && dismissOnAccountChange) {
                    String currentAccountId = AccountManager.getInstance(AppContext.getContext()).getAccountId();
                    if (TextUtils.isEmpty(currentAccountId) || !currentAccountId.equals(accountId)) {
                        dismissDialog();
                    }
                }
            }
        }

        private void unregisterObserver() {
            EventBus.getInstance().deleteObserver(this);
        }

        /**
         * Only acts while the dialog is showing; otherwise the reference is kept and no dismiss
         * listener runs.
         */
        public void dismissDialog() {
            try {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }
            } catch (Exception e) {
            }
        }

        public boolean isShowing() {
            try {
                if (dialog != null) {
                    return dialog.isShowing();
                }
            } catch (Exception e) {
            }
            return false;
        }

        /**
         * When show throws, the observer is removed so a dialog that never appeared stops
         * receiving EventBus events.
         */
        public void show() {
            try {
                if (dialog != null) {
                    dialog.show();
                }
            } catch (Exception e) {
                unregisterObserver();
            }
        }
    }
}
