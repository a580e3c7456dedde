/*
 * A payment-method chooser whose Builder turns taps into PayCallback events and leaves the payment
 * itself to the caller. The cancel view reports onCancel and then closes the dialog. The two
 * option views report type 2 or type 1 and leave the dialog open, so the caller closes it through
 * dismissDialog.
 */
package com.rallero.common.view.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorvevex.rallero.R;
import com.rallero.business.common.view.dialog.BaseDialog;
import com.rallero.lib.common.util.ClickUtil;

public class PayDialog extends BaseDialog {

    protected PayDialog() {
        super(null, 0);
    }

    /**
     * onViewClicked sends type 2 for one option view and type 1 for the other. onCancel fires
     * before the dialog is dismissed.
     */
    public interface PayCallback {
        void onPayTypeSelected(int type);

        void onCancel();
    }

    public static class Builder {
        @Bind(R.id.p2)
        TextView text_title;
        private PayDialog dialog;
        private PayCallback callback;

       

        @OnClick({R.id.i4, R.id.oz, R.id.p0})
        public void onViewClicked(View view) {
            // Clicks that ClickUtil.isValidClick rejects are dropped before any callback runs.
            if (!ClickUtil.isValidClick()) {
                return;
            }
            switch (view.getId()) {
                case R.id.i4:
                    if (callback != null) callback.onCancel();
                    dismissDialog();
                    break;
                case R.id.oz:
                    // Choosing a type leaves the dialog open, and with a null callback the tap has
                    // no effect.
                    if (callback != null) callback.onPayTypeSelected(2);
                    break;
                case R.id.p0:
                    if (callback != null) callback.onPayTypeSelected(1);
                    break;
            }
        }

      

        /**
         * The reference is cleared only after dismiss returns normally, so a second call finds
         * null and does nothing.
         */
        public void dismissDialog() {
            try {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
            } catch (Exception e) {

            }
        }
    }
}
