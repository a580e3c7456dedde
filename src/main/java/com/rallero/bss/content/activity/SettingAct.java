/*
 * Builds the settings list from AccountManager state and routes each row's tag to its screen. The
 * activity registers as an Observer on the app EventBus in onCreate and deregisters in onDestroy.
 * initSettingItems runs from onResume and rebuilds the whole row list from scratch each time;
 * SettingAdapter click positions are mapped back to tags through adapter.getSetting. The log-out
 * button only calls AccountManager.logout; the screen closes later when the logged-out event comes
 * back through update.
 */
package com.rallero.bss.content.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvevex.rallero.R;
import com.rallero.bss.content.adapter.SettingAdapter;
import com.rallero.bss.content.bean.SettingInfo;
import com.rallero.bss.personalcenter.EditNickNameAct;
import com.rallero.bss.personalcenter.LogoutAct;
import com.rallero.bss.personalcenter.MobileBindAct;
import com.rallero.bss.personalcenter.SettingAboutAct;
import com.rallero.business.analytics.event.EventTracker;
import com.rallero.business.app.account.manager.AccountManager;
import com.rallero.business.app.base.BaseActivity;
import com.rallero.business.app.event.AppEvent;
import com.rallero.business.app.manager.EventBus;
import com.rallero.lib.common.util.ScreenUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * User center: the account header and the rows that lead to the account screens (nickname,
 * phone binding, mall, feedback, about, account deletion), plus the log-out button. The rows are
 * rebuilt on every resume, so a change made on a child screen shows on return. Event 38 (the game
 * closing the settings) and event 6 (logged out) close it.
 */
public class SettingAct extends BaseActivity implements SettingAdapter.OnItemClickListener, Observer {

    /** The title-bar click tag of web pages whose right icon opens this screen. */
    public static final String JUMP_TAG = "jump_setting";

    /**
     * Assigned once in onCreate. The adapter is filled only in onResume, so until then it is
     * empty.
     */
    private RecyclerView recyclerview;
    private SettingAdapter adapter;

    /**
     * extra is the caller's jump parameters ({"from":"gameIndex"} from the game); the screen shows
     * the same rows either way.
     */
    public static void start(Context context, JSONObject extra) {
        Intent intent = new Intent(context, SettingAct.class);
        // A non-Activity context has no task to start into, so NEW_TASK is required there; the
        // extra argument is not put into the intent.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ((TextView) findViewById(R.id.qp)).setText("设置");
        recyclerview = findViewById(R.id.mi);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SettingAdapter(this);
        adapter.setOnItemClickListener(this);
        recyclerview.setAdapter(adapter);
        findViewById(R.id.ql).setOnClickListener(v -> {
            finish();
            // Records the close only for the back button; closes caused by events are not tracked.
            EventTracker.track("130001", "page", "", "", "", "close");
        });
        // Does not finish the screen itself; the finish happens when update sees event 6.
        findViewById(R.id.da).setOnClickListener(v -> AccountManager.getInstance(this).logout());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View statusBar = findViewById(R.id.ob);
            ViewGroup.LayoutParams lp = statusBar.getLayoutParams();
            lp.height = ScreenUtil.getStatusBarHeight(this);
            statusBar.setLayoutParams(lp);
        }
        // Paired with deleteObserver in onDestroy; without that the bus would keep a reference to
        // a destroyed activity.
        EventBus.getInstance().addObserver(this);
        EventTracker.track("130001", "page", "", "", "", "show");
    }

    @Override
    protected void onResume() {
        super.onResume();
        initSettingItems();
    }

    /**
     * The list always starts with the Top header and a Blank spacer, and the Normal rows follow in
     * a fixed order. The nickname row is the only optional one.
     */
    private void initSettingItems() {
        AccountManager account = AccountManager.getInstance(this);
        List<SettingInfo.SettingBean> settings = new ArrayList<>();
        // Tag iv_top makes the header clickable like the nickname row in onItemClick.
        settings.add(new SettingInfo.SettingBean("iv_top", "", 0, 0, false, "", SettingInfo.SettingLayoutStyle.Top));
        settings.add(new SettingInfo.SettingBean("", "", 0, 0, false, "", SettingInfo.SettingLayoutStyle.Blank));
        // EditNickNameAct edits the phone sign-in, so the row is there only when the account has one.
        if (account.getLoginInfo(1) != null) {
            addRow(settings, "iv_nickname", "修改昵称", "");
        }
        String mobile = account.getAccountName();
        // The tip is the bound number, or 未绑定 when the account has none, so a binding done on
        // MobileBindAct shows up here after resume.
        addRow(settings, "iv_bind_phone", "绑定手机号", TextUtils.isEmpty(mobile) ? "未绑定" : mobile);
        addRow(settings, "iv_mall", "猪币商城", "");
        addRow(settings, "iv_feedback", "反馈投诉", "");
        addRow(settings, "iv_about", "关于我们", "");
        addRow(settings, "iv_logout", "注销账号", "");
        adapter.updateSettings(settings);
    }

    private void addRow(List<SettingInfo.SettingBean> settings, String tag, String title, String tips) {
        // The header and spacer fill positions 0 and 1, so the first Normal row gets no divider
        // above it. Worked case: with size 2 the nickname row is added directly; the phone row
        // then sees size 3 and gets a divider first.
        if (settings.size() > 2) {
            settings.add(new SettingInfo.SettingBean("", "", 0, 0, false, "", SettingInfo.SettingLayoutStyle.Divider));
        }
        settings.add(new SettingInfo.SettingBean(tag, title, 0, R.drawable.fi, false, tips, SettingInfo.SettingLayoutStyle.Normal));
    }

    @Override
    public void onItemClick(View view, int position) {
        // Positions count every row, dividers included; dividers and the blank spacer have empty
        // tags, match no branch, and do nothing.
        String tag = adapter.getSetting(position).getTag();
        // The login check is repeated here because the header row is always present, even when the
        // nickname row is hidden.
        if ("iv_top".equals(tag) || "iv_nickname".equals(tag)) {
            if (AccountManager.getInstance(this).getLoginInfo(1) != null) {
                startActivity(new Intent(this, EditNickNameAct.class));
            }
        } else if ("iv_bind_phone".equals(tag)) {
            // A bound phone is only shown.
            if (TextUtils.isEmpty(AccountManager.getInstance(this).getAccountName())) {
                startActivity(new Intent(this, MobileBindAct.class));
            }
        } else if ("iv_mall".equals(tag)) {
            startActivity(new Intent(this, MallAct.class));
        } else if ("iv_feedback".equals(tag)) {
            FBAct.start(this);
        } else if ("iv_about".equals(tag)) {
            SettingAboutAct.start(this);
        } else if ("iv_logout".equals(tag)) {
            LogoutAct.start(this);
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        if (arg instanceof AppEvent) {
            int type = ((AppEvent) arg).getType();
            // Event 38 closes the screen on request from the game, and event 6 closes it after
            // logout.
            if (type == 38 || type == 6) {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().deleteObserver(this);
    }
}
