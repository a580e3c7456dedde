/*
 * Wraps CommonDialogBuilder in ready-made confirmation dialogs whose buttons dismiss the dialog
 * and then report to a TextCallback. Neither method shows the dialog; the caller calls show on the
 * returned builder.
 */
package com.rallero.business.common.view.dialog;

import android.content.Context;
import android.view.View;

public class DialogHelper {


    /**
     * Each method receives the content string passed to the factory method, not any text from the
     * dialog.
     */
    public interface TextCallback {
        void onLeftClick(String parameter);

        void onRightClick(String parameter);
    }

    /**
     * parameter becomes the title; content is never displayed, only handed back to the callback. A
     * null callback still lets both buttons close the dialog.
     */
    public static CommonDialogBuilder createDialog(Context context, String parameter, String content, final TextCallback callback) {
        final CommonDialogBuilder dialog = new CommonDialogBuilder(context);
        dialog.create().setTitle(parameter).setButtonListener(new CommonDialogBuilder.ButtonActionListener() {
            @Override
            public void onLeftClick() {
                dialog.dismiss();
                if (null != callback) {
                    callback.onLeftClick(content);
                }
            }

            @Override
            public void onRightClick() {
                dialog.dismiss();
                if (null != callback) {
                    callback.onRightClick(content);
                }
            }
        });
        return dialog;
    }

    /**
     * The back key cannot cancel this dialog, and the close icon is treated as a left click.
     */
    public static CommonDialogBuilder createNonCancelableDialog(Context context, String parameter, String content, final TextCallback callback) {
        final CommonDialogBuilder dialog = new CommonDialogBuilder(context);
        dialog.create()
                .setCancelable(false)
                .setTitle(parameter)
                .setButtonListener(new CommonDialogBuilder.ButtonActionListener() {
                    @Override
                    public void onLeftClick() {
                        dialog.dismiss();
                        if (null != callback) {
                            callback.onLeftClick(content);
                        }
                    }

                    @Override
                    public void onRightClick() {
                        dialog.dismiss();
                        if (null != callback) {
                            callback.onRightClick(content);
                        }
                    }
                });
        // The builder's close handler runs this listener and then dismisses, so the callback fires
        // before the dialog closes, which is the reverse of the buttons.
        dialog.setCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != callback) {
                    callback.onLeftClick(content);
                }
            }
        });
        return dialog;
    }
}
