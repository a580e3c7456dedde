/*
 * A dialog whose Builder collects a contact entry and posts it to a log-report endpoint. Clicks
 * from three bound views reach onViewClicked. One dismisses the dialog, one validates the edit
 * field and sends its text as the "content" parameter through NetworkModel, and one hides the soft
 * keyboard. Both of the Builder's dismissals go through dismissDialog, which clears the held
 * dialog reference.
 */
package com.rallero.common.view.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorvevex.rallero.R;
import com.rallero.business.ApiUrls;
import com.rallero.business.common.model.ResponseCallback;
import com.rallero.business.common.util.ToastUtil;
import com.rallero.business.common.view.dialog.BaseDialog;
import com.rallero.business.common.model.NetworkModel;

import java.util.HashMap;
import java.util.Map;

public class HuaWeiLoginFailDialog extends BaseDialog {

    protected HuaWeiLoginFailDialog() {
        super(null, 0);
    }

    public static class Builder {

        private Context context;
        private HuaWeiLoginFailDialog dialog;
        @Bind(R.id.fz)
        EditText et_edit;
        @Bind(R.id.r7)
        TextView tv_text;

       

        @OnClick({R.id.i4, R.id.iw, R.id.mw})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.i4:
                    dismissDialog();
                    break;
                case R.id.iw:
                    // Empty text stops here with a toast and no request. TextUtils.isEmpty does
                    // not count whitespace-only text as empty, so such text is sent as it stands.
                    String content = et_edit.getText().toString();
                    if (TextUtils.isEmpty(content)) {
                        ToastUtil.show("请输入联系方式");
                        return;
                    } else {
                        Map<String, String> params = new HashMap<>();
                        params.put("content", content);
                        // The dialog closes only after the request succeeds. On error it stays
                        // open and shows the message from onError, so the user can edit and submit
                        // again.
                        new NetworkModel().request(ApiUrls.LOG_REPORT_URL, params, new ResponseCallback<String>() {
                            @Override
                            public void onSuccess(String data) {
                                ToastUtil.show("提交成功");
                                dismissDialog();
                            }

                            @Override
                            public void onError(String code, String message) {
                                ToastUtil.show(message);
                            }
                        });

                    }
                    break;
                case R.id.mw:
                    try {
                        // Hides the keyboard using the clicked view's window token. Any exception
                        // from the lookup or the hide call is printed and ignored.
                        InputMethodManager imm = (InputMethodManager)view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
            }
        }

       

        /**
         * The field is nulled right after dismiss, so later calls find null and do nothing. If
         * dismiss throws, the exception is printed and the field stays set.
         */
        public void dismissDialog() {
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
