/*
 * Declares a dialog whose Builder holds a bound title view and closes the dialog on its close
 * click. close dismisses a held dialog, drops the reference and prints any exception instead of
 * throwing.
 */
package com.rallero.common.view.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorvevex.rallero.R;
import com.rallero.business.common.view.dialog.BaseDialog;

import java.util.Observable;
import java.util.Observer;

public class CommonH5Dialog extends BaseDialog {

    @Override
    public void dismiss() {
        super.dismiss();
    }

    protected CommonH5Dialog() {
        super(null, 0);
    }

    public static class Builder implements Observer {
        @Bind(R.id.r_)
        TextView tv_title;
        private CommonH5Dialog dialog;


        @OnClick(R.id.i4)
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.i4:
                    close();
                    break;
            }
        }

        /**
         * Nulling dialog makes repeated close calls no-ops.
         */
        public void close() {
            try {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void update(Observable o, Object arg) {
        }
    }
}
