/*
 * Shows a user's exchange order history in a RecyclerView, where each OrderBean's viewType picks
 * either a full order row or an empty-state row. For order rows, onBindViewHolder renders the
 * goods name and bonus as coloured HTML. It maps the status code and the gold flag to a status
 * label and to which of the address and logistics buttons show, then formats the add and delivery
 * times. The caller's list is kept by reference, so the caller must notify the adapter after
 * changing it. The context must be an Activity, since image loading casts it.
 */
package com.rallero.bss.content.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorvevex.rallero.R;
import com.rallero.bss.content.bean.ExchangeGDTHistoryBean;
import com.rallero.bss.nativeh5.util.H5Navigator;
import com.rallero.business.ApiUrls;
import com.rallero.lib.common.util.AppUtil;
import com.rallero.lib.common.utils.DateUtils;
import com.rallero.lib.common.image.ImageLoader;

import java.util.List;

public class ExchangeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read live by getItemCount, getItemViewType and onBindViewHolder, so it must be non-null.
     */
    private List<ExchangeGDTHistoryBean.DataBean.OrderBean> orders;

    private Context context;

    public ExchangeAdapter(Context context, List<ExchangeGDTHistoryBean.DataBean.OrderBean> orders) {
        this.context = context;
        this.orders = orders;
    }

    @Override
    public int getItemViewType(int position) {
        return orders.get(position).viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {



        //item layout
        if (viewType == 0) {
            // Only viewType 0 gets an order row; any other value, e.g. 1 or -1, gets the
            // empty-state row, which onBindViewHolder leaves untouched.
            View view = LayoutInflater.from(context).inflate(R.layout.bb, parent, false);
            return new ItemHolder(view);
        }
        //empty layout
        else {
            View view = LayoutInflater.from(context).inflate(R.layout.bc, parent, false);
            return new ItemEmptyHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ExchangeGDTHistoryBean.DataBean.OrderBean orderBean = orders.get(position);

        if (holder instanceof ItemHolder) {

            // Type "1" marks a gold order, and getType() must be non-null here. Gold orders end
            // with both buttons hidden whatever their status.
            boolean isGold = orderBean.getType().equals("1");

            ItemHolder itemHolder = (ItemHolder) holder;

            // Goods name on one line, then the bonus plus "猪币" (pig coins); e.g. name "Cup" and
            // bonus 500 show "Cup" above "500猪币".
            String title = "<font color='#914E00'>" + orderBean.getGoods_name() + "</font><br><font color='#FA6D01'>" + orderBean.getBonus() + "猪币" + "</font>";
            itemHolder.tvTitle.setText(Html.fromHtml(title));


            // Status codes "0" to "6" give the labels under review, recharging or shipping,
            // account locked, rejected, information incorrect, exchange succeeded and exchange
            // failed. A code outside these leaves the status label as the recycled holder last had
            // it.
            if (orderBean.getStatus().equals("0")) {

                itemHolder.tvStatus.setText("审核中");

                if (!isGold) {
                    itemHolder.btnLogistics.setVisibility(View.GONE);

                    // Only an editable order (is_edit 1) offers "修改地址" (change address).
                    if (orderBean.getIs_edit() == 1) {
                        itemHolder.btnAdress.setVisibility(View.VISIBLE);
                        itemHolder.btnAdress.setText("修改地址");
                    } else {
                        itemHolder.btnAdress.setVisibility(View.GONE);
                    }
                }
            } else if (orderBean.getStatus().equals("1")) {

                if (isGold) {
                    itemHolder.tvStatus.setText("充值中");
                } else {
                    // A shipping goods order relabels the address button "确认送达" (confirm delivery)
                    // and shows the logistics button.
                    itemHolder.tvStatus.setText("发货中");

                    itemHolder.btnAdress.setVisibility(View.VISIBLE);
                    itemHolder.btnAdress.setText("确认送达");

                    itemHolder.btnLogistics.setVisibility(View.VISIBLE);
                }
            } else if (orderBean.getStatus().equals("2")) {
                itemHolder.tvStatus.setText("账号被锁定");

                if (!isGold) {
                    itemHolder.btnAdress.setVisibility(View.GONE);
                    itemHolder.btnLogistics.setVisibility(View.GONE);
                }
            } else if (orderBean.getStatus().equals("3")) {
                itemHolder.tvStatus.setText("已拒绝");

                itemHolder.btnLogistics.setVisibility(View.GONE);
                itemHolder.btnAdress.setVisibility(View.GONE);
            } else if (orderBean.getStatus().equals("4")) {
                itemHolder.tvStatus.setText("信息有误");

                itemHolder.btnLogistics.setVisibility(View.GONE);

                // Same editable-address rule as status "0", but here it runs for every type before
                // the gold override.
                if (orderBean.getIs_edit() == 1) {
                    itemHolder.btnAdress.setVisibility(View.VISIBLE);
                    itemHolder.btnAdress.setText("修改地址");
                } else {
                    itemHolder.btnAdress.setVisibility(View.GONE);
                }
            } else if (orderBean.getStatus().equals("5")) {
                itemHolder.tvStatus.setText("兑换成功");

                if (!isGold) {
                    itemHolder.btnAdress.setVisibility(View.GONE);
                    itemHolder.btnLogistics.setVisibility(View.GONE);
                }
            } else if (orderBean.getStatus().equals("6")) {
                itemHolder.tvStatus.setText("兑换失败");

                if (!isGold) {
                    itemHolder.btnAdress.setVisibility(View.GONE);
                    itemHolder.btnLogistics.setVisibility(View.GONE);
                }
            }

            // Runs after the status chain so it wins for gold orders under every status, including
            // the is_edit cases.
            if (isGold) {
                itemHolder.btnAdress.setVisibility(View.GONE);
                itemHolder.btnLogistics.setVisibility(View.GONE);
            }

            // addtime is in seconds and is turned into milliseconds before formatting, e.g. 90
            // becomes 90000.
            long addTime = AppUtil.parseLong(orderBean.getAddtime()) * 1000L;
            String addTimeStr = DateUtils.format(addTime, "yyyy-MM-dd HH:mm:ss");


            String deliveryTimeStr = "";
            long deliveryTime = AppUtil.parseLong(orderBean.getDelivery_time());
            // A delivery time of 0 or less shows only the add time; otherwise both times appear on
            // separate lines.
            if (deliveryTime > 0) {
                deliveryTimeStr = DateUtils.format(deliveryTime * 1000, "yyyy-MM-dd HH:mm:ss");
                itemHolder.tvTime.setText(addTimeStr + "\n" + deliveryTimeStr);
            } else {
                itemHolder.tvTime.setText(addTimeStr);
            }

            ImageLoader.load((Activity) context, itemHolder.ivIcon, orderBean.getGoods_img());

            itemHolder.btnAdress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // The lambda captures this row's bean, so each rebind of a recycled holder points the
            // logistics page at the new order.
            itemHolder.btnLogistics.setOnClickListener(v -> openGoldMall(orderBean, v));
        }
    }

    private void openGoldMall(ExchangeGDTHistoryBean.DataBean.OrderBean orderBean, View v) {
        // Opens the logistics web page for this order; e.g. id 42 gives LOGISTICS_INFO_PAGE_URL
        // followed by ?id=42&type=gold_mall.
        H5Navigator.openWebPage(context, ApiUrls.LOGISTICS_INFO_PAGE_URL + "?id=" + orderBean.getId()
                + "&type=gold_mall");
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }


    /**
     * Fields stay package-private so the generated ExchangeAdapter$ItemHolder$$ViewBinder can
     * assign them during ButterKnife.bind.
     */
    class ItemHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.i9)
        ImageView ivIcon;
        @Bind(R.id.r_)
        TextView tvTitle;
        @Bind(R.id.r6)
        TextView tvStatus;
        @Bind(R.id.r8)
        TextView tvTime;

        @Bind(R.id.d3)
        Button btnAdress;
        @Bind(R.id.dc)
        Button btnLogistics;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * empty
     */
    class ItemEmptyHolder extends RecyclerView.ViewHolder {

        /**
         * The adapter never writes to this view.
         */
        @Bind(R.id.r_) TextView tvTitle;

        public ItemEmptyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
