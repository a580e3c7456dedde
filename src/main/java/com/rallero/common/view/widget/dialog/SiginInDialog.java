/*
 * Sign-in sheet whose builder reacts to two taps. The fl tap asks the SignInListener to draw for
 * the selected entry, and the i4 tap notifies the listener that the sheet is closing and then
 * dismisses it. The annotated view fields are filled and cleared by the matching ViewBinder.
 */
package com.rallero.common.view.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorvevex.rallero.R;
import com.rallero.bss.content.bean.SignInfo;
import com.rallero.common.view.adapter.SiginInAdapter;
import com.rallero.business.common.view.dialog.BaseDialog;

public class SiginInDialog extends BaseDialog {

    protected SiginInDialog() {
        super(null, 0);
    }

    public static class Builder {

        private SiginInDialog dialog;

        private SiginInAdapter adapter;

        private SignInfo.DataBean.InfoBean selectedInfo;

        private SignInListener listener;

        @Bind(R.id.mg)
        RecyclerView recyclerView;
        @Bind(R.id.j_)
        TextView lastDay;
        @Bind(R.id.fl)
        ImageView draw;
        @Bind(R.id.nj)
        TextView signined;

        @OnClick({R.id.fl, R.id.i4})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.fl:
                    // Draw is skipped without any message when no entry is selected or no listener
                    // is set; either way the sheet stays open.
                    if (selectedInfo != null && listener != null) {
                        listener.onDraw(selectedInfo);
                    }
                    break;
                case R.id.i4:
                    // onClose runs even when no dialog is held, because dismissDialog checks for
                    // null only afterwards.
                    if (listener != null) {
                        listener.onClose();
                    }
                    dismissDialog();
                    break;
            }

        }

        public void dismissDialog() {
            try {
                if (dialog != null) {
                    // Animations are cleared before dismiss. An exception here skips both dismiss
                    // and the null assignment and is swallowed, so dialog stays set and a later
                    // call tries again.
                    adapter.clearAnimations();
                    dialog.dismiss();
                    dialog = null;
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Callbacks for the two taps; onDraw receives the selected InfoBean.
     */
    public interface SignInListener {
        void onClose();

        void onDraw(SignInfo.DataBean.InfoBean infoBean);
    }
}
