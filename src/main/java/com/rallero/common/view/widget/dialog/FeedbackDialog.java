/*
 * A feedback dialog whose Builder gathers the selected reasons and a contact text and submits
 * them. A click on R.id.i4 closes the dialog. A click on R.id.d1 builds a list of the 1-based
 * positions of the selected adapter items, reads the edit field and passes both to a
 * FeedbackHelper, which is created on the first submit. The helper's callback shows the returned
 * message and closes the dialog. dismissDialog clears the dialog field, so a second call does
 * nothing.
 */
package com.rallero.common.view.widget.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorvevex.rallero.R;
import com.rallero.bss.content.presenter.FeedbackHelper;
import com.rallero.business.common.util.ToastUtil;
import com.rallero.business.common.view.dialog.BaseDialog;
import com.rallero.common.bean.FeedbackBean;
import com.rallero.common.view.adapter.FeedbackAdapter;

public class FeedbackDialog extends BaseDialog {

    protected FeedbackDialog() {
        super(null, 0);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    static public class Builder {

        private FeedbackDialog dialog;

        @Bind(R.id.mh)
        RecyclerView recycler_view;
        @Bind(R.id.fz)
        EditText et_edit;

        private FeedbackAdapter adapter;

        FeedbackHelper request;

        @OnClick({R.id.i4, R.id.d1})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.i4: {
                    dismissDialog();
                    break;
                }
                case R.id.d1: {
                    // One FeedbackHelper is created here and reused for later submits from the
                    // same builder.
                    if (request == null) {
                        request = new FeedbackHelper();
                    }
                    if (adapter != null) {
                        adapter.getItems();
                    }

                    StringBuffer sb = new StringBuffer();
                    FeedbackBean item;
                    // Because the loop condition checks for null, the reason list stays empty when
                    // no adapter is set, and the prompt branch below runs. Positions are 1-based
                    // and each is followed by a comma: selections at indices 0 and 2 give "1,3,".
                    for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
                        item = adapter.getItems().get(i);
                        if (item.isSelected) {
                            sb.append(i + 1);
                            sb.append(",");
                        }
                    }

                    String contact = "";
                    // The contact stays an empty string when the edit field is not bound.
                    if (et_edit != null) {
                        contact = et_edit.getText().toString();
                    }
                    if (TextUtils.isEmpty(sb)) {
                        ToastUtil.show("请选择反馈原因");
                    } else {
                        request.submit(new FeedbackHelper.FeedbackCallback() {
                            @Override
                            public void onSubmitResult(String message) {
                                ToastUtil.show(message);
                                dismissDialog();
                            }
                        }, sb.toString(), contact);

                    }
                    break;
                }
            }

        }

        /**
         * 取消弹出框
         */
        public void dismissDialog() {
            // After a dismiss the field is set to null, so repeat calls do nothing. Any exception
            // from dismiss is printed and not rethrown.
            try {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}
