/*
 * Lets the user change the nickname stored in the login info under key 1 and send it to the
 * server. onCreate finds the views first, then fills the field from the stored LoginInfo, then
 * attaches the listeners, so the initial setText never reaches the TextWatcher. The title bar's
 * right button runs saveNickName, which posts the new name along with the stored sex and figure
 * URL. Only when the server answers code "0" is the local LoginInfo changed, saved through
 * AccountManager and the screen closed.
 */
package com.rallero.bss.personalcenter;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.dorvevex.rallero.R;
import com.rallero.business.ApiUrls;
import com.rallero.business.app.account.bean.AccountInfo;
import com.rallero.business.app.account.bean.LoginInfo;
import com.rallero.business.app.account.manager.AccountManager;
import com.rallero.business.app.base.BaseActivity;
import com.rallero.business.app.event.AppEvent;
import com.rallero.business.app.params.ExtendedDeviceInfo;
import com.rallero.business.common.util.ToastUtil;
import com.rallero.business.crypto.Encoder;
import com.rallero.business.network.HttpHelper;
import com.rallero.business.network.ResponseCallback;
import com.rallero.common.view.widget.TitleBar;
import com.rallero.lib.common.util.ClickUtil;
import com.rallero.lib.common.util.ScreenUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑昵称页
 */
public class EditNickNameAct extends BaseActivity implements View.OnClickListener {

    /**
     * Its text is what saveNickName sends, without trimming.
     */
    private EditText nickNameEdit;
    private ImageView clearButton;
    private TitleBar titleBar;
    /**
     * Read once in initData; saveNickName reuses its sex and figure URL, and writes the new
     * nickname into it only after a successful save.
     */
    private LoginInfo loginInfo;
    /**
     * Nickname at load time; the watcher compares the field text against it to pick the right
     * button's text colour.
     */
    private String originalNickName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.g);
        // initData needs nickNameEdit from initViews, and initListeners runs last so the text set
        // in initData does not trigger the watcher.
        initViews();
        initData();
        initListeners();

    }

    private void initViews() {
        clearButton = (ImageView) findViewById(R.id.i3);
        nickNameEdit = (EditText) findViewById(R.id.g2);
        titleBar = (TitleBar) findViewById(R.id.pc);
        // The left button closes the screen without saving.
        titleBar.setLeftBtnOnClickListener(new TitleBar.LeftBtnClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        titleBar.setTitelText(mContext.getString(R.string.cn));
        titleBar.setRightBtnVisible(true);
        titleBar.setRightBtnText(mContext.getString(R.string.er));
        // The right button is the only place that starts a save.
        titleBar.setRightBtnOnClickListener(new TitleBar.RightBtnClickListener() {
            @Override
            public void onClick() {
                saveNickName();
            }
        });
    }

    private void initData() {
        // Key 1 is also the key under which saveNickName puts the updated LoginInfo back into the
        // account map.
        loginInfo = AccountManager.getInstance(mContext).getLoginInfo(1);
        originalNickName = loginInfo.getNickname();
        nickNameEdit.setText(originalNickName);
        // Moves the cursor past the last character; skipped for an empty or null nickname.
        if (!TextUtils.isEmpty(originalNickName)) {
            nickNameEdit.setSelection(originalNickName.length());
        }
    }

    private void initListeners() {
        nickNameEdit.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        nickNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // When the loaded nickname was empty, no edit changes the colour.
                if (s == null || TextUtils.isEmpty(originalNickName)) return;
                // Equal text gets colour ab and any difference gets colour y. For example, with
                // original "Tom", typing "Tom1" switches to y, and deleting the 1 switches back to
                // ab.
                if (originalNickName.equals(s.toString())) {
                    titleBar.setRightBtnTextColor(EditNickNameAct.this.mContext.getResources().getColor(R.color.ab));
                } else {
                    titleBar.setRightBtnTextColor(EditNickNameAct.this.mContext.getResources().getColor(R.color.y));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Ignores the click when ClickUtil.isValidClick() returns false.
        if (!ClickUtil.isValidClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.i3:
                nickNameEdit.setText("");
                break;
            // Clicks on the edit field itself are accepted but do nothing.
            case R.id.g2:
                break;
        }
    }

    private void saveNickName() {
        final String nickName = nickNameEdit.getText().toString();
        // Only a zero-length field is rejected. The text is not trimmed, so a name made of spaces
        // passes this check and is sent as typed.
        if (TextUtils.isEmpty(nickName)) {
            ToastUtil.show(R.string.dq);
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("lt", ExtendedDeviceInfo.getAccountKey());
            // Sex and figure URL come from the stored login info, so they are resent unchanged
            // next to the new nickname.
            params.put("sex", String.valueOf(loginInfo.getSex()));
            params.put("figureurl", loginInfo.getFigureurl());
            params.put("nickname", nickName);
            params.put("usertype", String.valueOf(1));
            HttpHelper.postParams(ApiUrls.UPDATE_BASE_INFO_URL, params, new ResponseCallback() {
                @Override
                public void onSuccess(String originJson) {
                    // An empty body is ignored: no toast, and the screen stays open.
                    if (TextUtils.isEmpty(originJson)) return;
                    // The raw body is passed through Encoder.encodeString before it is parsed as
                    // JSON.
                    String json = Encoder.encodeString(originJson);
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        String code = jsonObject.optString("code");
                        // Local state changes only on code "0", so a name the server rejects never
                        // reaches the stored account.
                        if ("0".equals(code)) {
                            loginInfo.setNickname(nickName);
                            AccountManager mgr = AccountManager.getInstance(mContext);
                            AccountInfo currentActiveInfo = mgr.getAccountInfo();
                            // Puts the edited LoginInfo back under key 1 of the active account;
                            // saveAccount then persists it with an AppEvent of type 15.
                            currentActiveInfo.getAccountMap().put(1, loginInfo);
                            AppEvent ev = new AppEvent();
                            ev.setType(15);
                            mgr.saveAccount(currentActiveInfo, ev);
                            ToastUtil.show(mContext.getString(R.string.co));
                            if (ScreenUtil.isSoftInputShown(EditNickNameAct.this)) {
                                ScreenUtil.hideSoftInput(EditNickNameAct.this);
                            }
                            finish();
                        } else {
                            // Any other code shows the server's message field and leaves the
                            // screen open for another try.
                            final String message = jsonObject.optString("message");
                            ToastUtil.show(message);
                        }
                    } catch (JSONException e) {
                        // A malformed response is only logged; the user sees nothing and the
                        // screen stays open.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String message) {

                }
            });
        }
    }
}
