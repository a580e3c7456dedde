/*
 * Shows the About page: a RecyclerView list of three agreement rows, separated by divider rows,
 * whose clicks open web pages. onCreate inflates the layout and lets ButterKnife fill the
 * annotated fields through the generated binder. It then sets up the list and status bar and
 * reports a page show event. onItemClick maps each row's tag to a web host from ApiUrls and sends
 * a click event numbered 1 to 3. The back button finishes the page and sends a close event.
 */
package com.rallero.bss.personalcenter;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvevex.rallero.R;
import com.rallero.bss.content.adapter.SettingAdapter;
import com.rallero.bss.content.bean.SettingInfo;
import com.rallero.bss.nativeh5.util.H5Navigator;
import com.rallero.business.analytics.event.EventTracker;
import com.rallero.business.app.base.BaseActivity;
import com.rallero.business.ApiUrls;
import com.rallero.business.common.storage.prefs.SpUtils;
import com.rallero.lib.common.util.ActivityUtil;
import com.rallero.lib.common.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class SettingAboutAct extends BaseActivity implements SettingAdapter.OnItemClickListener {


    /**
     * Filled by ButterKnife.bind in onCreate, so these fields are null until then. They stay
     * package-visible so the generated binder can assign them.
     */
    @Bind(R.id.mi)
    RecyclerView recyclerview;
    @Bind(R.id.qp)
    TextView tvMiddle;
    @Bind(R.id.ob)
    ImageView status_bar;
    private SettingAdapter adapter;

    public static void start(Context context) {
        ActivityUtil.startActivity(context, SettingAboutAct.class);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.n);
        // Must run after setContentView and before initView, which uses the bound fields.
        ButterKnife.bind(this);
        initView();
        initSettingItems();
        EventTracker.track("130004", "page", "", "", "", "show");
    }

    public void initView() {
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created here before initSettingItems feeds it rows, so the two calls must
        // keep this order.
        adapter = new SettingAdapter(this);
        recyclerview.setAdapter(adapter);
        tvMiddle.setText(R.string.f9);
        adapter.setOnItemClickListener(this);
        // On KITKAT and later the status bar view's height is set to the status bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams layoutParams = status_bar.getLayoutParams();
            layoutParams.height = ScreenUtil.getStatusBarHeight((Context) this);
            status_bar.setLayoutParams(layoutParams);
        }

    }

    public void initSettingItems() {
        List<SettingInfo.SettingBean> settings = new ArrayList<>();
        // Every agreement row reads its flag from the same preference key, defaulting to true when
        // unset, so all three rows show the same state.
        settings.add(new SettingInfo.SettingBean(
                "iv_user_agreement",
                "用户协议",
                0,
                R.drawable.fi,
                SpUtils.get("key_setting_privacy_update", true),
                "",
                SettingInfo.SettingLayoutStyle.Normal));
        // Divider rows carry an empty tag, so a click on one matches no branch in onItemClick.
        settings.add(new SettingInfo.SettingBean("", "", 0, 0, false, "", SettingInfo.SettingLayoutStyle.Divider));
        settings.add(new SettingInfo.SettingBean(
                "iv_privacy_agreement",
                "隐私协议",
                0,
                R.drawable.fi,
                SpUtils.get("key_setting_privacy_update", true),
                "",
                SettingInfo.SettingLayoutStyle.Normal));
        settings.add(new SettingInfo.SettingBean("", "", 0, 0, false, "", SettingInfo.SettingLayoutStyle.Divider));
        settings.add(new SettingInfo.SettingBean(
                "iv_protection_agreement",
                "儿童信息保护协议",
                0,
                R.drawable.fi,
                SpUtils.get("key_setting_privacy_update", true),
                "",
                SettingInfo.SettingLayoutStyle.Normal));
        adapter.updateSettings(settings);
        adapter.setOnItemClickListener(this);

    }


    @Override
    public void onItemClick(View view, int position) {
        // Dispatch is by tag, not position. Positions 0, 2 and 4 are the agreement rows here, and
        // the number in each click event follows row order, not position.
        SettingInfo.SettingBean setting = adapter.getSetting(position);
        if ("iv_user_agreement".equals(setting.getTag())) {
            H5Navigator.openWebPage(this, ApiUrls.GAME_HOST);
            EventTracker.track("130004", "page", "", "", "1", "click");
        } else if ("iv_privacy_agreement".equals(setting.getTag())) {
            H5Navigator.openWebPage(this, ApiUrls.STAT_HOST);
            EventTracker.track("130004", "page", "", "", "2", "click");
        } else if ("iv_protection_agreement".equals(setting.getTag())) {
            H5Navigator.openWebPage(this, ApiUrls.ASSET_HOST);
            EventTracker.track("130004", "page", "", "", "3", "click");
        }
    }


    @OnClick(R.id.ql)
    public void onViewClicked(View v) {
        // The id check means only the back button, bound to this method by ButterKnife, closes the
        // page.
        if (v.getId() == R.id.ql) {
            finish();
            EventTracker.track("130004", "page", "", "", "", "close");
        }
    }
}
