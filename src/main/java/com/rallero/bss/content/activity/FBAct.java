/*
 * Shows a feedback form as a RecyclerView of checkable reason rows followed by one edit row, and
 * submits the selected reasons with a description. onCreate binds the views and shows a list
 * holding only the edit row, then asks FeedbackHelper to load the reasons. onListLoaded replaces
 * the list with those reasons plus the edit row, so the edit row is always last. Row clicks toggle
 * a reason's right icon. The submit button collects rows marked R.drawable.f4, checks them and
 * hands them to FeedbackHelper, whose onSubmitResult shows the result and closes the screen.
 */
package com.rallero.bss.content.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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
import com.rallero.bss.content.presenter.FeedbackHelper;
import com.rallero.bss.content.bean.SettingInfo;
import com.rallero.business.analytics.event.EventTracker;
import com.rallero.business.app.base.BaseActivity;
import com.rallero.business.common.util.ToastUtil;
import com.rallero.lib.common.util.ActivityUtil;
import com.rallero.lib.common.utils.MainHandler;
import com.rallero.lib.common.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题反馈
 */
public class FBAct extends BaseActivity implements SettingAdapter.OnItemClickListener, FeedbackHelper.FeedbackCallback, FeedbackHelper.FeedbackListListener {

    private SettingAdapter feedbackAdapter;
    /**
     * Created on the first submit and released in onDestroy; null until then.
     */
    private FeedbackHelper feedbackHelper;
    /**
     * The edit row's EditText, kept when the row is attached so it can be read while scrolled off.
     */
    private EditText descriptionEdit;

    @Bind(R.id.mi)
    RecyclerView recyclerview;
    @Bind(R.id.qp)
    TextView tvMiddle;
    @Bind(R.id.da)
    Button btn_login_exit;
    @Bind(R.id.ob)
    ImageView status_bar;

    public static void start(Context context) {
        ActivityUtil.startActivity(context, FBAct.class);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        EventTracker.track("130003", "page", "", "", "", "show");
        ButterKnife.bind(this);
        initViews();
        loadItems();
        FeedbackHelper.loadReasons(this);
    }

    @Override
    public void finish() {
        // Hides the soft input on every finish path, including the close button and the delayed
        // finish after a submit.
        ScreenUtil.hideSoftInput(this);
        super.finish();
    }


    /**
     * Shows a list with only the edit row until onListLoaded supplies the reasons; the item click
     * listener is set both here and in initViews.
     */
    public void loadItems() {
        List<SettingInfo.SettingBean> items = new ArrayList<>();
        addEditItem(items);
        feedbackAdapter.updateSettings(items);
        feedbackAdapter.setOnItemClickListener(this);
    }

    private void addEditItem(List<SettingInfo.SettingBean> items) {
        // The edit row has empty text and no icons; only its Edit layout style sets it apart.
        SettingInfo.SettingBean bean = new SettingInfo.SettingBean("", "", 0, 0, false, "",
                SettingInfo.SettingLayoutStyle.Edit);
        items.add(bean);
    }


    public int getLayoutId() {
        return R.layout.k;
    }

    public void initViews() {
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        feedbackAdapter = new SettingAdapter(this);
        recyclerview.setAdapter(feedbackAdapter);
        // Keeps the most recently attached child that holds an R.id.fy EditText. Rows without one
        // leave the stored reference as it is, and detaching clears nothing.
        recyclerview.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                EditText edit = view.findViewById(R.id.fy);
                if (edit != null) {
                    descriptionEdit = edit;
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
        tvMiddle.setText("反馈投诉");
        feedbackAdapter.setOnItemClickListener(this);
        // Sizes the status_bar spacer to the status bar height on KITKAT and later; on older
        // versions it keeps its inflated height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams lp = status_bar.getLayoutParams();
            lp.height = ScreenUtil.getStatusBarHeight(this);
            status_bar.setLayoutParams(lp);
        }
        btn_login_exit.setText("提交");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (feedbackHelper != null) {
            feedbackHelper.release();
            feedbackHelper = null;
        }
        ButterKnife.unbind(this);
    }

    @Override
    public void onItemClick(View v, int position) {
        // The last position is always the edit row; any other position is a reason row.
        if (position == feedbackAdapter.getItemCount() - 1) {
            // 点击的是编辑框item
            recyclerview.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checks for null because ButterKnife.unbind in onDestroy may have cleared
                    // recyclerview during the 500 ms delay.
                    if (recyclerview != null) {
                        recyclerview.scrollToPosition(position);
                    }
                }
            }, 500);
            return;
        }
        // 点击了复选框
        SettingInfo.SettingBean item = feedbackAdapter.getSetting(position);
        // Toggles between f5 and f4. Submit counts only f4 as selected, so an icon that is neither
        // becomes f5 on the first click, which submit does not count.
        if (item.getRightRes() == R.drawable.f5) {
            item.setRightRes(R.drawable.f4);
        } else {
            item.setRightRes(R.drawable.f5);
        }
        feedbackAdapter.notifyItemChanged(position);
    }

    @OnClick({R.id.ql, R.id.da})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ql:
                finish();
                EventTracker.track("130003", "page", "", "", "", "close");
                break;
            case R.id.da:
                if (feedbackHelper == null) {
                    feedbackHelper = new FeedbackHelper();
                }
                boolean showEdit = false;
                StringBuffer buffer = new StringBuffer();
                // Scans every row, the edit row included. For example, selecting tags "a" and "b"
                // gives reasons "a,b," with a trailing comma.
                for (int i = 0; i < feedbackAdapter.getItemCount(); i++) {
                    SettingInfo.SettingBean item = feedbackAdapter.getSetting(i);
                    if (item.getRightRes() == R.drawable.f4) {
                        buffer.append(item.getTag()).append(",");
                        // Because the edit row is last, itemCount-3 is the third row from the end;
                        // selecting that row makes a description mandatory.
                        if (i == feedbackAdapter.getItemCount() - 3) {
                            // 选中该项时必须填写描述
                            showEdit = true;
                        }
                    }
                }

                String description = "";
                // The description is read from the edit row's R.id.fy view kept by the attach
                // listener. If that view was never attached, the description stays empty.
                if (descriptionEdit != null) {
                    description = descriptionEdit.getText().toString();
                }

                String reasons = buffer.toString();
                // With no row selected nothing is submitted, although the helper has already been
                // created.
                if (TextUtils.isEmpty(reasons)) {
                    ToastUtil.show("请选择反馈原因");
                    return;
                }
                // An empty description is accepted unless the itemCount-3 row is selected.
                if (description.isEmpty()) {
                    if (showEdit) {
                        ToastUtil.show("请描述问题详情");
                        return;
                    }
                }
                EventTracker.track("130003", "page", "", "", "", "click");
                feedbackHelper.submit(this, reasons, description);
                break;

        }
    }

    @Override
    public void onSubmitResult(String msg) {
        ToastUtil.show(msg);
        // The message is shown at once, and the screen finishes 1500 ms later through MainHandler.
        MainHandler.getInstance().postDelayed(() -> finishDelayed(), 1500);
    }

    private void finishDelayed() {
        FBAct.this.finish();
    }

    @Override
    public void onListLoaded(List<SettingInfo.SettingBean> settings) {
        // Runs through MainHandler and builds a fresh list of the loaded reasons with the edit row
        // appended last, which onItemClick and submit depend on.
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                List<SettingInfo.SettingBean> items = new ArrayList<>();
                items.clear();
                items.addAll(settings);
                addEditItem(items);
                feedbackAdapter.updateSettings(items);
            }
        });
    }
}
