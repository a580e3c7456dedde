/*
 * Shows the mall's mixed list in a RecyclerView, where each ListBean's type chooses a header,
 * goods row, section title, placeholder or another title-style row. The adapter owns its list:
 * updateItems replaces or appends and then refreshes every row, while getItems returns that same
 * live list. Goods rows size their image from dimensions read once in the constructor, tall or
 * short by goods type. They render name and price as HTML through SizeTagHandler. The header's
 * button opens ExchangeAct.
 */
package com.rallero.bss.content.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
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
import com.rallero.bss.content.activity.ExchangeAct;
import com.rallero.bss.content.bean.MallBean;
import com.rallero.bss.content.helper.SizeTagHandler;
import com.rallero.lib.common.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Returns the adapter's own list, not a copy; edits made through it show only after a notify
     * call.
     */
    public List<MallBean.DataBean.InfoBean.ListBean> getItems() {
        return items;
    }

    private List<MallBean.DataBean.InfoBean.ListBean> items = new ArrayList<>();

    private int imageWidth;
    private int tallImageHeight;
    private int shortImageHeight;

    private Context context;

    public MallAdapter(Context context){
        this.context = context;

        // Read once so every bind reuses the same pixel sizes.
        Resources res = context.getResources();
        this.imageWidth = res.getDimensionPixelSize(R.dimen.b2);
        this.tallImageHeight = res.getDimensionPixelSize(R.dimen.c4);
        this.shortImageHeight = res.getDimensionPixelSize(R.dimen.c9);
    }

    /**
     * isReload true replaces the list and false appends, e.g. 10 items plus a page of 10 gives 20;
     * either way every row is refreshed. items must be non-null.
     */
    public void updateItems(List<MallBean.DataBean.InfoBean.ListBean> items,boolean isReload) {

        if(isReload){
            this.items.clear();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // 0 is the header, 1 a goods row, 4 a section title, 3 a placeholder and 2 a title-style
        // row with its own layout.
        return items.get(position).type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        //Top layout
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.ce, parent, false);
            return new TopHolder(view);
        }
        //item layout
        else if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.cb, parent, false);
            return new ItemHolder(view);
        }
        //item section title
        else if (viewType == 4) {
            View view = LayoutInflater.from(context).inflate(R.layout.cc, parent, false);
            return new ItemTitleHolder(view);
        }

        //placeholder
        else if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.bl,parent, false);
            return new PlaceholderHolder(view);
        }
        //other layout
        else if (viewType == 2) {
            // Type 2 reuses ItemTitleHolder, so this layout must also hold R.id.r_, and its row
            // gets the bean's name in onBindViewHolder.
            View view = LayoutInflater.from(context).inflate(R.layout.cd, parent, false);
            return new ItemTitleHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Placeholder rows match none of the branches below and bind nothing.
        final MallBean.DataBean.InfoBean.ListBean itemBean = items.get(position);

        // bind top
        if(holder instanceof TopHolder){
            TopHolder topHolder = (TopHolder) holder;

            // The name is parsed as HTML; SizeTagHandler, built with 26, receives any tag such as
            // <size> that Html.fromHtml does not handle itself.
            topHolder.tv_title.setText(Html.fromHtml(itemBean.getName(), null, new SizeTagHandler(26)));

            topHolder.btn_go.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Set on every bind, so a recycled header always opens ExchangeAct from the
                    // adapter's context.
                    ExchangeAct.start(context);
                }
            });

        }

        // bind base item

        else if(holder instanceof ItemHolder){
            ItemHolder itemHolder = (ItemHolder) holder;

            // Name inside a font colour and the custom <size> tag, then a line break and the price
            // with "猪币" (pig coins); e.g. name "Cup" and price 300 give "Cup" above "300猪币".
            String title = "<font color='#683800'>"
                    +"<size>"
                    + itemBean.getName()
                    + "</size>"
                    + "</font>"
                    +"<br>"
                    +itemBean.getPrice() + "猪币";

            itemHolder.tv_title.setText(Html.fromHtml(title, null, new SizeTagHandler(14)));

            ViewGroup.LayoutParams layoutParams = itemHolder.iv_icon.getLayoutParams();

            // Width and height are set on every bind because holders are recycled across goods
            // types; without the else branch a short item could keep a tall item's height.
            layoutParams.width = imageWidth;
            // "1" gets the tall height; any other value, null included, gets the short one, since
            // calling equals on the literal accepts null.
            if("1".equals(itemBean.getGoods_type())){
                layoutParams.height = tallImageHeight;
            }else {
                layoutParams.height = shortImageHeight;
            }

            // Re-applying the params makes the view lay out again at the new size.
            itemHolder.iv_icon.setLayoutParams(layoutParams);

            // Context is cast to Activity, so the adapter must be built with one.
            ImageLoader.load((Activity) context, itemHolder.iv_icon, itemBean.getImg());

            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            };
            itemHolder.itemView.setOnClickListener(clickListener);
            itemHolder.btn_go.setOnClickListener(clickListener);
        }

        // bind item title
        else if(holder instanceof ItemTitleHolder){
            ItemTitleHolder itemTitleHolder = (ItemTitleHolder) holder;

            // Plain text, unlike the HTML used by the header and goods rows.
            itemTitleHolder.tv_title.setText(itemBean.getName());
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    class TopHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.r_)
        TextView tv_title;
        @Bind(R.id.d_)
        Button btn_go;

        public TopHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.i9)
        ImageView iv_icon;
        @Bind(R.id.r_)
        TextView tv_title;
        @Bind(R.id.d_)
        Button btn_go;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class ItemTitleHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.r_)
        TextView tv_title;

        public ItemTitleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    /**
     * Has no views to bind, and onBindViewHolder skips it.
     */
    public class PlaceholderHolder extends RecyclerView.ViewHolder {
        public PlaceholderHolder(View itemView) {
            super(itemView);
        }
    }
}
