/*
 * Shows the exchange history for the signed-in user. On create it starts the pull-to-refresh
 * spinner and asks MallPresenter for the list, and a pull does the same. When onExchangeLoaded
 * arrives it stops the spinner and puts a fresh ExchangeAdapter on the RecyclerView. An empty
 * order list is replaced by a single placeholder row. The presenter is released in onDestroy.
 */
package com.rallero.bss.content.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorvevex.rallero.R;
import com.rallero.bss.content.adapter.ExchangeAdapter;
import com.rallero.bss.content.bean.ExchangeGDTHistoryBean;
import com.rallero.bss.content.presenter.MallPresenter;
import com.rallero.business.app.base.BaseActivity;
import com.rallero.lib.common.util.ActivityUtil;
import com.rallero.lib.common.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Gold mall exchange history, opened from the mall's balance row. An empty history shows one
 * empty row; pull to refresh reloads.
 */
public class ExchangeAct extends BaseActivity implements MallPresenter.ExchangeListener {

    private SwipeRefreshLayout swiperefreshlayout;
    private RecyclerView mRecyclerView;
    /**
     * Each load reports back through this activity as its ExchangeListener.
     */
    private MallPresenter mallPresenter = new MallPresenter();

    public static void start(Context context) {
        ActivityUtil.startActivity(context, ExchangeAct.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange);
        FrameLayout title = findViewById(R.id.gn);
        // Moves the title bar below the status bar; the same check and padding appear in the other
        // screens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            title.setPadding(0, ScreenUtil.getStatusBarHeight(this), 0, 0);
        }
        ((TextView) findViewById(R.id.qp)).setText("兑换记录");
        findViewById(R.id.ql).setOnClickListener(v -> finish());
        mRecyclerView = findViewById(R.id.mi);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        swiperefreshlayout = findViewById(R.id.oi);
        swiperefreshlayout.setColorSchemeResources(R.color.az);
        swiperefreshlayout.setOnRefreshListener(() -> mallPresenter.loadExchangeList(this));
        // Shows the spinner for the first load as if the user had pulled; onExchangeLoaded turns
        // it off.
        swiperefreshlayout.setRefreshing(true);
        mallPresenter.loadExchangeList(this);
    }

    @Override
    public void onExchangeLoaded(ExchangeGDTHistoryBean data) {
        // A reply arriving after the screen is destroyed is dropped before any view is touched.
        if (isDestroy()) return;
        swiperefreshlayout.setRefreshing(false);
        // A failed load keeps the rows shown.
        if (data == null || data.getData() == null) return;
        // A copy is made so the placeholder row is never added to the reply's own list.
        List<ExchangeGDTHistoryBean.DataBean.OrderBean> orders = new ArrayList<>();
        if (data.getData().getOrder() != null) {
            orders.addAll(data.getData().getOrder());
        }
        if (orders.isEmpty()) {
            // A default OrderBean with viewType 1 is the row the adapter draws as the empty state.
            ExchangeGDTHistoryBean.DataBean.OrderBean empty = new ExchangeGDTHistoryBean.DataBean.OrderBean();
            empty.viewType = 1;
            orders.add(empty);
        }
        // A new adapter per load replaces the rows instead of merging them with older data.
        mRecyclerView.setAdapter(new ExchangeAdapter(this, orders));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter drop this listener so a late reply does not reach a finished screen.
        mallPresenter.release();
    }
}
