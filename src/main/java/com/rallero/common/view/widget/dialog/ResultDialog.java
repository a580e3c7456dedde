/*
 * A result dialog whose Builder handles two taps. The close view only dismisses. The confirm view
 * dismisses and then notifies an optional DialogInterface.OnClickListener. Both paths go through
 * dismissDialog, which acts only while the dialog is showing.
 */
package com.rallero.common.view.widget.dialog;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorvevex.rallero.R;
import com.rallero.business.common.view.dialog.BaseDialog;

public class ResultDialog extends BaseDialog {

    protected ResultDialog() {
        super(null, 0);
    }

    public static class Builder {

        @Bind(R.id.iy)
        TextView tvTitle;
        @Bind(R.id.ra)
        TextView tvTitle1;
        @Bind(R.id.hx)
        ImageView iv_baoxiang;
        private ResultDialog dialog;
        private DialogInterface.OnClickListener confirmListener;


        @OnClick({R.id.i4, R.id.dj})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.i4:
                    dismissDialog();
                    break;
                case R.id.dj:
                    // The reference is copied first because dismissDialog nulls the field. The
                    // listener then receives the dialog that was on screen, with 0 as the which
                    // argument.
                    ResultDialog shown = dialog;
                    dismissDialog();
                  if (confirmListener!=null)
                      confirmListener.onClick(shown,0);
                    break;

            }
        }


        public void dismissDialog() {
            try {
                // The isShowing check means a dialog that is not showing keeps its reference and
                // is not dismissed. After a dismiss the field is null, so repeat calls do nothing.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }
            } catch (Exception e) {

            }
        }
    }
}
