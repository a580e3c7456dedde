/*
 * Shows a two-column shop grid headed by the user's balance. onCreate binds the views, registers
 * with the app EventBus, and sets up the grid and pull-to-refresh. It then reads the cached
 * balance and asks MallPresenter to load, and onDataLoaded flattens the returned groups into one
 * typed row list for MallAdapter. A pull refresh reloads through the same presenter, EventBus
 * events of type 25 rewrite the balance row in place, and onDestroy releases the presenter,
 * unregisters the observer and unbinds the views.
 */
package com.rallero.bss.content.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorvevex.rallero.R;
import com.rallero.bss.content.adapter.MallAdapter;
import com.rallero.bss.content.presenter.MallPresenter;
import com.rallero.bss.content.bean.MallBean;
import com.rallero.business.app.event.AppEvent;
import com.rallero.business.app.base.BaseActivity;
import com.rallero.business.app.manager.EventBus;
import com.rallero.business.common.storage.prefs.SpUtils;
import com.rallero.lib.common.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class MallAct extends BaseActivity implements MallPresenter.MallListener, Observer {

    @Bind(R.id.gn)
    protected FrameLayout fl_title;

    @Bind(R.id.mi)
    protected RecyclerView mRecyclerView;

    @Bind(R.id.oi)
    protected SwipeRefreshLayout swiperefreshlayout;

    @Bind(R.id.ql)
    protected TextView tv_left;

    @Bind(R.id.qp)
    protected TextView tv_middle;

    private MallAdapter mallAdapter;

    private MallPresenter mallPresenter;

    /**
     * Display text for the balance; it stays "--" until read from preferences or updated by an
     * event.
     */
    private String balance="--";

    private GridLayoutManager layoutManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f);
        ButterKnife.bind(this);
        EventBus.getInstance().addObserver(this);
        initViews();
        //读取余额并加载商城数据
        refreshBalance();
    }



    private void refreshBalance(){
        // Falls back to "--" when no balance_coins value is stored; the presenter is created once
        // and reused for later loads.
        balance= SpUtils.getString("balance_coins","--");
        if (mallPresenter==null) mallPresenter=new MallPresenter();
        mallPresenter.load(this);
    }



    private void initViews() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Pads the title bar by the status bar height on KITKAT and later, so its content sits
            // below the status bar.
            fl_title.setPadding(0, ScreenUtil.getStatusBarHeight(this), 0, 0);
        } else {
            fl_title.setPadding(0, 0, 0, 0);
        }
        tv_middle.setText("猪币商城");


        layoutManager=new GridLayoutManager(this,2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Rows of view type 1 take one of the two spans, so two of them sit side by side;
                // every other type spans the full width. The lookup reads mallAdapter, which is
                // assigned below, before the adapter is attached.
                if (mallAdapter.getItemViewType(position)==1) {
                    return 1;
                } else {
                    return 2;
                }
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);




        swiperefreshlayout.setColorSchemeResources(R.color.az);
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {

                // A pull refresh reloads the data but does not re-read the cached balance.
                if (mallPresenter!=null) mallPresenter.load(MallAct.this);
            }
        });
        mallAdapter = new MallAdapter(this);
        mRecyclerView.setAdapter(mallAdapter);
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                finish();
            }
        });

        // The spinner shows from creation until onDataLoaded turns it off.
        swiperefreshlayout.setRefreshing(true);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mallPresenter != null) {
            mallPresenter.release();
            mallPresenter = null;
        }
        EventBus.getInstance().deleteObserver(this);
        ButterKnife.unbind(this);
    }





    @Override
    public void onDataLoaded(MallBean data) {
        // Results that arrive after destruction or after unbind are dropped.
        if (isDestroy()) return;
        try {
            if (swiperefreshlayout==null) return;

            swiperefreshlayout.setRefreshing(false);
            // Empty or missing data only stops the spinner and leaves the current rows unchanged.
            if (data!=null && data.getData()!=null && data.getData().getInfo()!=null && data.getData().getInfo().size()!=0) {

                List<MallBean.DataBean.InfoBean.ListBean> list_all=new ArrayList<>();
                //添加余额栏
                MallBean.DataBean.InfoBean.ListBean myranse= new MallBean.DataBean.InfoBean.ListBean();
                myranse.type=0;
                myranse.setName("我的猪币<br><font color='#914E00'><strong><size>"+balance+"</size></strong></font>");
                list_all.add(myranse);

                List<MallBean.DataBean.InfoBean> list=data.getData().getInfo();

                for (int i=0;i<list.size();i++){
                    MallBean.DataBean.InfoBean mall=list.get(i);

                    //添加标题
                    MallBean.DataBean.InfoBean.ListBean  bean_bean= new MallBean.DataBean.InfoBean.ListBean();
                    bean_bean.setName(mall.getTitle());
                    // The first group's title uses type 2 and later titles use type 4; each title
                    // is followed by a type 3 spacer row.
                    if (i==0){
                        bean_bean.type=2;
                    }else {
                        bean_bean.type=4;
                    }
                    list_all.add(bean_bean);

                    //添加空栏
                    MallBean.DataBean.InfoBean.ListBean kongge= new MallBean.DataBean.InfoBean.ListBean();
                    kongge.type=3;
                    list_all.add(kongge);

                    //添加内容
                    if (mall.getList()!=null){
                        for (int j=0;j<mall.getList().size();j++) {
                            MallBean.DataBean.InfoBean.ListBean  vip= mall.getList().get(j);
                            list_all.add(vip);

                            // A spacer follows every second item except the group's last. For
                            // example, five items give 0,1,spacer,2,3,spacer,4, and four items
                            // give 0,1,spacer,2,3.
                            if (j%2==1 && j!=mall.getList().size()-1) {
                                //添加空栏
                                MallBean.DataBean.InfoBean.ListBean  kongge_long= new MallBean.DataBean.InfoBean.ListBean();
                                kongge_long.type=3;
                                list_all.add(kongge_long);
                            }
                        }
                    }
                }
                mallAdapter.updateItems(list_all,true);
            }



        } catch (Exception e) {

        }
    }


    @Override
    public void update(Observable observable, Object data) {
        if(data instanceof AppEvent) {
            AppEvent event = (AppEvent) data;
            // Type 25 events carry the new balance as a String; a null payload leaves everything
            // unchanged.
            if (event.getType() == 25) {
                String newBalance = (String) event.getData();
                if (newBalance!=null) {
                    balance = newBalance;
                    // Rewrites row 0 in place without reloading, since onDataLoaded always adds
                    // the balance row first. Before the first load, the new value is still kept
                    // for that later build.
                    if (mallAdapter!=null && mallAdapter.getItems()!=null && mallAdapter.getItems().size()>0){
                        mallAdapter.getItems().get(0).setName("我的猪币<br><font color='#914E00'><strong><size>"+balance+"</size></strong></font>");
                        mallAdapter.notifyItemChanged(0);
                    }
                }
            }
        }
    }


}
