/*
 * Builds an optional-update dialog that either closes on confirm or turns into an in-dialog
 * download progress view. build inflates the layout, wires both buttons and sets the starting
 * layout. setVersion, setDescription, hideCloseButton and showActionButtons only act on views that
 * build created. When updateState is 4, a confirm tap registers the builder on the app EventBus,
 * swaps the confirm button and Wi-Fi tip for the progress layout, then calls onConfirm. EventBus
 * events of type 35 then update the percentage and type 45 dismisses the dialog. Any dismissal
 * unregisters the builder from the EventBus.
 */
package com.rallero.business.update.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.rallero.business.R;
import com.rallero.business.app.event.AppEvent;
import com.rallero.business.app.manager.EventBus;
import com.rallero.business.common.view.dialog.BaseDialog;
import com.rallero.business.update.common.UpdateCallback;
import com.rallero.lib.common.util.ScreenUtil;

import java.util.Observable;
import java.util.Observer;

public class OptionalUpdateDialog extends BaseDialog {

    public static class OptionalUpdateBuilder implements Observer {

        private Context context;
        OptionalUpdateDialog dialog;
        private View contentView;
        private TextView versionView;
        private TextView descriptionView;

        private ImageView closeButton;
        private Button okButton;
        private ProgressBar progressBar;
        private TextView progressTextView;
        private ConstraintLayout progressLayout;
        private TextView wifiTipView;
        private UpdateCallback listener;
        //dismiss回调
        private DialogInterface.OnDismissListener dismissListener;
        //更新状态
        private int updateState = -1;

        /**
         * Close dismisses before calling onFinish. Confirm calls onConfirm after it either shows
         * progress or dismisses. With no callback set, both taps do nothing.
         */
        private View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.iv_close) {
                    if (listener != null) {
                        dialog.dismiss();
                        listener.onFinish();
                    }
                } else if (view.getId() == R.id.btn_ok) {
                    try {
                        if (listener != null) {
                            if (updateState == 4) {
                                // Registering before onConfirm lets the builder receive progress
                                // events posted once the download that onConfirm may start is
                                // running.
                                EventBus.getInstance().addObserver(OptionalUpdateBuilder.this);
                                // Resets to 0% so that a confirm tapped again after
                                // showActionButtons does not show the last run's percentage.
                                progressTextView.setText("0%");
                                progressBar.setProgress(0);
                                wifiTipView.setVisibility(View.GONE);
                                okButton.setVisibility(View.GONE);
                                progressLayout.setVisibility(View.VISIBLE);
                            } else {
                                dialog.dismiss();
                            }
                            listener.onConfirm();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        public void setListener(UpdateCallback _listener) {
            listener = _listener;
        }

        public OptionalUpdateBuilder(Context _context) {
            context = _context;
        }

        public OptionalUpdateDialog build(String _version) {
            // Reset for each new dialog. To get progress mode, the caller must call
            // setUpdateState(4) after build, not before, or this line undoes it.
            updateState = -1;
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(R.layout.dialog_not_enforcement_update_version, null);
            descriptionView = (TextView) contentView.findViewById(R.id.tv_update_dsc);
            closeButton = (ImageView) contentView.findViewById(R.id.iv_close);
            okButton = (Button) contentView.findViewById(R.id.btn_ok);
            progressBar = (ProgressBar) contentView.findViewById(R.id.progressBar);
            versionView = (TextView) contentView.findViewById(R.id.tv_version);
            progressTextView = (TextView) contentView.findViewById(R.id.tv_progress);
            progressLayout = (ConstraintLayout) contentView.findViewById(R.id.ll_progress_layout);
            wifiTipView = (TextView) contentView.findViewById(R.id.wifi_tip);

            closeButton.setOnClickListener(clickListener);
            okButton.setOnClickListener(clickListener);
            descriptionView.setMovementMethod(ScrollingMovementMethod.getInstance());

            dialog = new OptionalUpdateDialog(context, R.style.ActionSheetDialogStyle);
            dialog.setContentView(contentView);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值

            ScreenUtil.getScreenWidth(context);
            ScreenUtil.getScreenHeight(context);
            p.width = WindowManager.LayoutParams.MATCH_PARENT;
            p.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(p);
            dialog.setCanceledOnTouchOutside(true);
            // Runs on every dismiss path: close icon, confirm, outside touch and event 45. This is
            // where the builder leaves the EventBus observers, so it stops updating views of a
            // closed dialog.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    try {
                        if (dismissListener != null) {
                            dismissListener.onDismiss(dialog);
                        }
                        EventBus.getInstance().deleteObserver(OptionalUpdateBuilder.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Starting layout: tip and confirm button shown, progress area hidden.
            wifiTipView.setVisibility(View.VISIBLE);
            okButton.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.GONE);
            return dialog;
        }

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

        public void hideCloseButton() {
            if (closeButton == null)
                return;
            closeButton.setVisibility(View.GONE);
        }

        public void setUpdateState(int updateState) {
            this.updateState = updateState;
        }

        /**
         * Puts back the layout that build starts with, so confirm can be tapped again. The builder
         * stays registered on the EventBus.
         */
        public void showActionButtons() {
            if (wifiTipView != null) {
                wifiTipView.setVisibility(View.VISIBLE);
            }
            if (okButton != null) {
                okButton.setVisibility(View.VISIBLE);
            }
            if (progressLayout != null) {
                progressLayout.setVisibility(View.GONE);
            }
        }

        /**
         * Observer callback from the EventBus. Null arguments and non-AppEvent arguments are
         * ignored, as are event types other than 35 and 45.
         */
        @Override
        public void update(Observable o, Object arg) {
            if (arg == null) {
                return;
            }
            if (arg instanceof AppEvent) {
                AppEvent event = (AppEvent) arg;
                int type = event.getType();
                switch (type) {
                    // Type 35 needs Integer data: 42 shows "42%" and sets the bar progress to 42.
                    // Any other data type is ignored.
                    case 35:
                        try {
                            Object obj = event.getData();
                            if (obj instanceof Integer) {
                                int progress = (Integer) obj;
                                if (progressTextView != null) {
                                    progressTextView.setText(progress + "%");
                                }
                                if (progressBar != null) {
                                    progressBar.setProgress(progress);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // Dismissing here also unregisters this builder, through the dismiss listener
                    // set in build.
                    case 45:
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        break;
                }
            }
        }
    }


    public OptionalUpdateDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

}
