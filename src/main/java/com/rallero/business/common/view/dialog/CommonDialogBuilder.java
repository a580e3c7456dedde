/*
 * Builds a two-button confirmation dialog on top of BaseDialog from the common_dialog layout.
 * create must run first: it inflates the views and builds the dialog, and every setter then writes
 * straight to those views or the dialog, so calling one earlier throws a NullPointerException. The
 * close icon, the dismiss event and the two buttons each forward to listener fields that are read
 * at click time, so listeners may be set in any order after create.
 */
package com.rallero.business.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.rallero.business.R;

public class CommonDialogBuilder {
    private Context context;
    private Dialog dialog;

    private TextView titleView;
    private TextView messageView;
    private TextView leftButton;
    private TextView rightButton;
    private View closeButton;
    private ButtonActionListener buttonListener;
    private DialogInterface.OnDismissListener dismissListener;
    private View.OnClickListener closeClickListener;
    private Display display;

    public CommonDialogBuilder(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Calling create again builds a fresh dialog and rebinds the view fields, dropping references
     * to the previous ones.
     */
    public CommonDialogBuilder create() {
        View view = LayoutInflater.from(context).inflate(R.layout.common_dialog, null);
        closeButton = view.findViewById(R.id.iv_close);
        titleView = (TextView) view.findViewById(R.id.text_title);
        messageView = (TextView) view.findViewById(R.id.tv_title);
        leftButton = (TextView) view.findViewById(R.id.text_left);
        rightButton = (TextView) view.findViewById(R.id.text_right);
        // Wrapping BaseDialog means show is skipped when the host Activity is finishing, and
        // DialogManager is told on show and dismiss.
        dialog = new BaseDialog(context, R.style.WeslyDialog);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(view, params);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.NoAnimationDialog);
        dialogWindow.setGravity(Gravity.CENTER);
        // setLayout is applied to the window after setContentView, so the dialog spans the screen
        // width and wraps its height.
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The close icon runs the optional closeClickListener first and then always dismisses the
        // dialog.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != closeClickListener) {
                    closeClickListener.onClick(v);
                }
                dismiss();
            }
        });
        // Forwards to whatever dismissListener holds when the dialog closes, so a listener set
        // after create still receives the event.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (null != dismissListener) {
                    dismissListener.onDismiss(dialog);
                }
            }
        });
        return this;
    }

    public CommonDialogBuilder setCancelable(boolean isCancelable) {
        dialog.setCancelable(isCancelable);
        return this;
    }

    public CommonDialogBuilder setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public CommonDialogBuilder setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public CommonDialogBuilder setMessage(String message) {
        messageView.setText(message);
        return this;
    }

    public CommonDialogBuilder setLeftButtonText(String buttonText) {
        leftButton.setText(buttonText);
        return this;
    }

    /**
     * GONE removes the left button from the layout, while hideCloseButton uses INVISIBLE so the
     * close icon keeps its space.
     */
    public CommonDialogBuilder hideLeftButton() {
        leftButton.setVisibility(View.GONE);
        return this;
    }

    public CommonDialogBuilder hideCloseButton() {
        closeButton.setVisibility(View.INVISIBLE);
        return this;
    }

    public CommonDialogBuilder setRightButtonText(String buttonText) {
        rightButton.setText(buttonText);
        return this;
    }

    public void show() {
        if (null != dialog) {
            dialog.show();
        }
    }

    /**
     * Exceptions from dismiss are swallowed; the dialog reference is kept, so show can display the
     * same dialog again.
     */
    public void dismiss() {
        try {
            if (null != dialog) {
                dialog.dismiss();
            }
        }catch (Exception e){
            // 忽略关闭时的异常
        }
    }

    /**
     * Both buttons share one handler that dispatches by view id; neither button dismisses the
     * dialog by itself, so the listener must do it.
     */
    public CommonDialogBuilder setButtonListener(ButtonActionListener listener) {
        this.buttonListener = listener;
        leftButton.setOnClickListener(buttonClickHandler);
        rightButton.setOnClickListener(buttonClickHandler);
        return this;
    }

    public CommonDialogBuilder setCloseClickListener(View.OnClickListener listener) {
        this.closeClickListener = listener;
        return this;
    }

    public CommonDialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
        return this;
    }

    public interface ButtonActionListener {
        void onLeftClick();

        void onRightClick();
    }

    /**
     * Initialised along with the builder instance, so it already exists when setButtonListener
     * attaches it; a click with no listener set does nothing.
     */
    private View.OnClickListener buttonClickHandler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.text_left) {
                if (null != buttonListener) {
                    buttonListener.onLeftClick();
                }
            } else if (id == R.id.text_right) {
                if (null != buttonListener) {
                    buttonListener.onRightClick();
                }
            }
        }
    };
}
