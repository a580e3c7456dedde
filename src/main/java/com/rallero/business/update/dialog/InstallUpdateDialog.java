/*
 * Builds a centered, full-width install-update dialog from a layout with a scrollable text area, a
 * version label, a close icon and a confirm button. The caller creates the builder with a Context,
 * sets an UpdateCallback, then calls build. setVersion and setContent only take effect after
 * build, because they return early while their views are still null. Both buttons share one click
 * listener that calls onFinish or onConfirm and then dismisses, but only when a callback is set.
 */
package com.rallero.business.update.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallero.business.R;
import com.rallero.business.common.view.dialog.BaseDialog;
import com.rallero.business.update.common.UpdateCallback;
import com.rallero.lib.common.util.ScreenUtil;

public class InstallUpdateDialog extends BaseDialog {

    public static class InstallUpdateBuilder {

        private Context context;
        InstallUpdateDialog dialog;
        private View contentView;
        private TextView versionView;
        private TextView contentText;

        private ImageView closeButton;
        private Button okButton;
        private UpdateCallback listener;

        /**
         * Chooses the action by view id. With no callback set, neither tap does anything and the
         * dialog stays open.
         */
        private View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.im_close_comment) {
                    if (listener != null) {
                        listener.onFinish();
                        dialog.dismiss();
                    }
                } else if (view.getId() == R.id.btn_ok) {
                    if (listener != null) {
                        listener.onConfirm();
                        dialog.dismiss();
                    }
                }
            }
        };

        public void setListener(UpdateCallback _listener) {
            listener = _listener;
        }

        public InstallUpdateBuilder(Context _context) {
            context = _context;
        }

        /**
         * Each call inflates fresh views and a new dialog and replaces the builder's references,
         * so later setVersion and setContent calls only reach the newest dialog.
         */
        public InstallUpdateDialog build(String _version) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(R.layout.dialog_install_update_version, null);

            closeButton = (ImageView) contentView.findViewById(R.id.im_close_comment);
            contentText = (TextView) contentView.findViewById(R.id.tv_update_context);
            okButton = (Button) contentView.findViewById(R.id.btn_ok);
            versionView = (TextView) contentView.findViewById(R.id.tv_version);
            closeButton.setOnClickListener(clickListener);
            okButton.setOnClickListener(clickListener);
            contentText.setMovementMethod(ScrollingMovementMethod.getInstance());

            dialog = new InstallUpdateDialog(context, R.style.WeslyDialog);
            dialog.setContentView(contentView);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值

            ScreenUtil.getScreenWidth(context);
            ScreenUtil.getScreenHeight(context);
            // MATCH_PARENT width lets the dialog span the window, while the height wraps the
            // inflated content.
            p.width = WindowManager.LayoutParams.MATCH_PARENT;
            p.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(p);
            // Touching outside closes the dialog without calling either callback method.
            dialog.setCanceledOnTouchOutside(true);

            return dialog;
        }

        /**
         * Prefixes "v", so "1.2.3" shows as "v1.2.3"; null or empty input leaves the label as
         * inflated.
         */
        public void setVersion(String _version) {
            if (versionView == null || TextUtils.isEmpty(_version))
                return;
            versionView.setText("v" + _version);

        }

        public void setContent(String _context) {
            if (contentText == null || TextUtils.isEmpty(_context))
                return;

            contentText.setText(_context);
        }
    }

    public InstallUpdateDialog(Context context, int themeResId) {
        super(context, themeResId);

    }

}
