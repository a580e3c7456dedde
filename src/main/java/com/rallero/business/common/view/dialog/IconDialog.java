/*
 * Dialog with an icon, title, text, agree and disagree buttons and a close icon, created only
 * through IconDialogBuilder since the constructor is private. The builder's create inflates the
 * layout, binds it with ButterKnife, looks up the six views and makes itself their click listener.
 * onClick maps close and disagree to onDisagree and agree to onAgree, dismissing in each case.
 * Dismissing unbinds ButterKnife and drops the builder's dialog reference, so a builder shows at
 * most one dialog per create call.
 */
package com.rallero.business.common.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rallero.business.R;
import com.rallero.lib.common.util.ClickUtil;

public class IconDialog extends BaseDialog {
    private IconDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Adds nothing to BaseDialog.dismiss.
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }

    public static class IconDialogBuilder implements View.OnClickListener {
        private Context context;
        private IconDialog dialog;

        private Button agreeButton;
        private Button disagreeButton;
        private ImageView iconView;
        private ImageView closeButton;
        private TextView textView;
        private TextView titleView;
        private IconDialogListener listener;

        public IconDialogBuilder(Context context) {
            this.context = context;
        }

        /**
         * The dialog is not cancelable, so the back key and outside touches leave it open; only
         * the close, disagree and agree views close it.
         */
        public IconDialogBuilder create() {
            dialog = new IconDialog(context, R.style.WeslyDialog);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_icon_common_layout, null);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.setContentView(view, params);
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.setCancelable(false);
            ButterKnife.bind(this, view);
            // Unbinding on dismiss releases the ButterKnife binding made just above, however the
            // dialog is closed.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    unbindViews();
                }
            });
            // Views are found through the dialog after setContentView; setCloseButtonVisible and
            // onClick rely on these fields, so create must run before them.
            agreeButton = (Button) dialog.findViewById(R.id.dialog_icon_common_agree);
            disagreeButton = (Button) dialog.findViewById(R.id.dialog_icon_common_disagree);
            iconView = (ImageView) dialog.findViewById(R.id.dialog_icon_common_icon);
            closeButton = (ImageView) dialog.findViewById(R.id.dialog_icon_common_close);
            textView = (TextView) dialog.findViewById(R.id.dialog_icon_common_text);
            titleView = (TextView) dialog.findViewById(R.id.dialog_icon_common_title);
            agreeButton.setOnClickListener(this);
            disagreeButton.setOnClickListener(this);
            iconView.setOnClickListener(this);
            closeButton.setOnClickListener(this);
            // Icon, text and title clicks reach onClick but match no branch, so they do nothing.
            textView.setOnClickListener(this);
            titleView.setOnClickListener(this);
            return this;
        }

        public IconDialogBuilder setCloseButtonVisible(boolean visible) {
            closeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
            return this;
        }

        public IconDialogBuilder setListener(IconDialogListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public void onClick(View v) {
            // Close reports onDisagree before dismissing, while the disagree button dismisses
            // first; both lead to the same listener call.
            if (v.getId() == R.id.dialog_icon_common_close) {
                if (null != listener) {
                    listener.onDisagree();
                }
                dismiss();
            } else if (v.getId() == R.id.dialog_icon_common_disagree) {
                dismiss();
                if (null != listener) {
                    listener.onDisagree();
                }
            } else if (v.getId() == R.id.dialog_icon_common_agree) {
                // Agree clicks are dropped while ClickUtil.isValidClick() is false.
                if(!ClickUtil.isValidClick()){return;}
                if (null != listener) {
                    listener.onAgree();
                }
                dismiss();
            }
        }

        private void unbindViews() {
            ButterKnife.unbind(this);
        }

        /**
         * Setting dialog to null makes later dismiss and show calls no-ops until create builds a
         * new dialog. Exceptions are printed, not rethrown.
         */
        public void dismiss() {
            try {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void show() {
            try {
                if (dialog != null)
                    dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public interface IconDialogListener {
        void onAgree();

        void onDisagree();
    }
}
