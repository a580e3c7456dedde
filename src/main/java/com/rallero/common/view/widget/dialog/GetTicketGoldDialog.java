/*
 * A reward dialog whose Builder holds two congratulation layouts, two amount labels and two burst
 * images bound from its layout. Its only click, on R.id.of, closes the dialog through
 * dismissDialog. dismissDialog first stops the frame animations on the four animated views, then
 * dismisses the dialog and drops the reference to it.
 */
package com.rallero.common.view.widget.dialog;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorvevex.rallero.R;
import com.rallero.business.common.view.dialog.BaseDialog;

public class GetTicketGoldDialog extends BaseDialog {

    protected GetTicketGoldDialog() {
        super(null, 0);
    }

    static public class Builder {

        private GetTicketGoldDialog dialog;

        @Bind(R.id.ja)
        ConstraintLayout lay_congratulations_gold;
        @Bind(R.id.jb)
        ConstraintLayout lay_congratulations_ticket;

        @Bind(R.id.gz)
        TextView tv_gold;
        @Bind(R.id.p9)
        TextView tv_ticket;

        @Bind(R.id.cp)
        ImageView blowout_gold;
        @Bind(R.id.cq)
        ImageView blowout_ticket;

        @OnClick(R.id.of)
        public void onViewClicked(View view) {
            // The switch lists only R.id.of, which is the one id bound to this method.
            switch (view.getId()) {
                case R.id.of: {
                    dismissDialog();
                    break;
                }
            }

        }

        /**
         * 取消弹出框
         */
        public void dismissDialog() {
            try {
                // Animations are stopped only while a dialog is present. With no dialog, the whole
                // method does nothing.
                if (dialog != null) {
                    if (blowout_gold != null) {
                        // Each of the four backgrounds must be an AnimationDrawable or null. Any
                        // other drawable makes the cast throw, the empty catch below absorbs the
                        // exception, and the remaining stops and the dismiss are then skipped.
                        AnimationDrawable ad = (AnimationDrawable) blowout_gold.getBackground();
                        if (ad != null) {
                            ad.stop();
                            blowout_gold.clearAnimation();
                        }
                    }
                    if (lay_congratulations_gold != null) {
                        AnimationDrawable ad = (AnimationDrawable) lay_congratulations_gold.getBackground();
                        if (ad != null) {
                            ad.stop();
                            lay_congratulations_gold.clearAnimation();
                        }
                    }
                    if (blowout_ticket != null) {
                        AnimationDrawable ad = (AnimationDrawable) blowout_ticket.getBackground();
                        if (ad != null) {
                            ad.stop();
                            blowout_ticket.clearAnimation();
                        }
                    }
                    if (lay_congratulations_ticket != null) {
                        AnimationDrawable ad = (AnimationDrawable) lay_congratulations_ticket.getBackground();
                        if (ad != null) {
                            ad.stop();
                            lay_congratulations_ticket.clearAnimation();
                        }
                    }
                    // The dismiss happens after all animations are stopped. Setting the field to
                    // null makes a repeat call do nothing.
                    dialog.dismiss();
                    dialog = null;
                }
            } catch (Exception e) {
            }
        }
    }

}
