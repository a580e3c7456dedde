/*
 * A gift-code dialog whose Builder sends the typed code to a server and reports the result. A
 * click on R.id.i4 closes it. A click on R.id.cz reads the code, shows a prompt if the code is
 * empty, and otherwise posts it with the account key through NetworkModel. A non-null response
 * goes to the ExchangeListener and closes the dialog, and an error shows the server's message as a
 * toast.
 */
package com.rallero.common.view.widget.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorvevex.rallero.R;
import com.rallero.business.ApiUrls;
import com.rallero.business.app.params.ExtendedDeviceInfo;
import com.rallero.business.common.model.NetworkModel;
import com.rallero.business.common.model.ResponseCallback;
import com.rallero.business.common.util.ToastUtil;
import com.rallero.business.common.view.dialog.BaseDialog;

import java.util.HashMap;
import java.util.Map;

public class GiftDialog extends BaseDialog {
    protected GiftDialog() {
        super(null, 0);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    static public class Builder {

        private GiftDialog dialog;
        @Bind(R.id.g0)
        EditText et_gift_code;

        private ExchangeListener listener;

        @OnClick({R.id.i4, R.id.cz})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.i4: {
                    dismissDialog();
                    break;
                }
                case R.id.cz: {
                    // Reads et_gift_code directly, so this branch needs the builder to still be
                    // bound.
                    String code = et_gift_code.getText().toString();
                    if (TextUtils.isEmpty(code)) {
                        ToastUtil.show("请输入礼包码");
                    } else {
                        // The request carries two params: "lt" with the account key and
                        // "exchangeCode" with the typed text, sent untrimmed.
                        Map<String, String> params = new HashMap<>();
                        params.put("lt", ExtendedDeviceInfo.getAccountKey());
                        params.put("exchangeCode", code);
                        new NetworkModel().request(ApiUrls.WX_GIFT_BAG_URL, params, new ResponseCallback<String>() {
                            @Override
                            public void onSuccess(String data) {
                                // A success is acted on only when a listener is set and the data
                                // is non-null. Otherwise the dialog stays open and nothing is
                                // shown.
                                if (listener != null) {
                                    if (data != null) {
                                        listener.onSuccess(data);
                                        dismissDialog();
                                    }
                                }
                            }

                            @Override
                            public void onError(String code, String msg) {
                                ToastUtil.show(msg);
                            }
                        });
                    }
                    break;
                }
            }
        }

        /**
         * 取消弹出框
         */
        public void dismissDialog() {
            try {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                    // Once this runs with a dialog present, the listener is null, so a response
                    // that arrives later is not passed on.
                    listener = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Callback that receives the server's success data for a redeemed code.
     */
    public interface ExchangeListener {
        public void onSuccess(String result);
    }

}
