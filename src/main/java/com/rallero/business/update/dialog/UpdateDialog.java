/*
 * Builds a forced-update dialog that spans the window width and wraps its height, with a version
 * label, a description and a single update button. The button only calls onConfirm on the
 * builder's own ConfirmListener and never dismisses the dialog. build sets no gravity or
 * outside-touch cancel here, leaving those to the theme and BaseDialog. As with the other update
 * builders, setVersion and setDescription do nothing until build has created their views.
 */
package com.rallero.business.update.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.rallero.business.R;
import com.rallero.business.common.view.dialog.BaseDialog;

public class UpdateDialog extends BaseDialog {

    /**
     * Set only when the dialog is created with an Activity context; otherwise it stays null.
     */
    private Activity activity;

    public static class EnforcedUpdateBuilder {

        private Context context;
        private UpdateDialog dialog;
        private View contentView;
        private TextView confirmButton;
        private TextView descriptionView;
        private TextView versionView;

        private ConfirmListener listener;

        public interface ConfirmListener {
            public void onConfirm();
        }

        /**
         * A tap on the update button calls onConfirm but leaves the dialog open; closing it is up
         * to the listener or caller.
         */
        private View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.tv_update_button) {
                    if (listener != null) {
                        listener.onConfirm();
                    }
                }
            }
        };

        public EnforcedUpdateBuilder(Context _context) {
            context = _context;
        }

        public void setListener(ConfirmListener _listener) {
            listener = _listener;
        }

        /**
         * Each call inflates a fresh layout and a new dialog and replaces the stored views, so
         * later setters only reach the newest dialog.
         */
        public UpdateDialog build(String _version) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(R.layout.dialog_enforcement_update_version, null);
            confirmButton = (TextView) contentView.findViewById(R.id.tv_update_button);
            descriptionView = (TextView) contentView.findViewById(R.id.tv_update_dsc);
            versionView = (TextView) contentView.findViewById(R.id.tv_version);
            confirmButton.setOnClickListener(clickListener);
            dialog = new UpdateDialog(context, R.style.WeslyDialog);
            dialog.setContentView(contentView);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams p = window.getAttributes();
            p.width = WindowManager.LayoutParams.MATCH_PARENT;
            p.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(p);
            return dialog;
        }

        /**
         * Shows "v" plus the version, for example "v2.0". Null or empty input, or a call before
         * build, leaves the label unchanged.
         */
        public void setVersion(String _version) {
            if (versionView == null || TextUtils.isEmpty(_version))
                return;
            versionView.setText("v" + _version);
        }

        public void setDescription(String _description) {
            if (descriptionView == null || TextUtils.isEmpty(_description))
                return;
            descriptionView.setText(_description);
        }
    }

    public UpdateDialog(Context context, int themeResId) {
        super(context, themeResId);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

}
