/*
 * Renders a settings list from SettingBean entries, where each bean's layout style chooses a blank
 * spacer, divider, normal row, account header or text-edit row. Every row view sends clicks to the
 * adapter's onClick. onClick reads the position that onBindViewHolder stored in the view's tag and
 * passes it to the registered OnItemClickListener. Edit rows report a touch-down on their field
 * the same way. updateSettings swaps in a new list wholesale, and getSetting reads from it by
 * position.
 */
package com.rallero.bss.content.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvevex.rallero.R;
import com.rallero.bss.content.bean.SettingInfo;
import com.rallero.bss.content.helper.LengthLimitFilter;
import com.rallero.bss.content.helper.SizeTagHandler;
import com.rallero.business.app.account.manager.AccountManager;
import com.rallero.business.common.storage.prefs.SpUtils;
import com.rallero.lib.common.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private List<SettingInfo.SettingBean> settings = new ArrayList<>();
    /**
     * Optional; clicks are ignored while it is null.
     */
    private OnItemClickListener listener = null;

    /**
     * Pixel height of blank spacer rows, read once in the constructor.
     */
    private int blankHeight;

    private Context context;

    public SettingAdapter(Context context) {
        this.context = context;
        Resources res = context.getResources();
        this.blankHeight = res.getDimensionPixelSize(R.dimen.bs);
    }

    /**
     * Replaces all entries, e.g. 5 old and 3 new leave 3; items must be non-null.
     */
    public void updateSettings(List<SettingInfo.SettingBean> items) {
        settings.clear();
        settings.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The tag is the Integer position written in onBindViewHolder, unboxed by the cast, so
            // only a bound row can report a click.
            listener.onItemClick(v, (int) v.getTag());
        }
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        View view = null;

        // Each branch compares against a style's int value, the same value getItemViewType
        // returns, so a style's value picks its holder type.
        if (viewType == SettingInfo.SettingLayoutStyle.Blank.getValue()) {
            // Built in code, not inflated: full width, blankHeight tall, with a white colour
            // resource as background.
            view = createBlankView(blankHeight, com.bykv.vk.openvk.R.color.white);
            holder = new BlankHolder(view);
        } else if (viewType == SettingInfo.SettingLayoutStyle.Divider.getValue()) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bk, parent, false);
            holder = new DividerHolder(view);
        } else if (viewType == SettingInfo.SettingLayoutStyle.Normal.getValue()) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bq, parent, false);
            holder = new NormalHolder(view);
        } else if (viewType == SettingInfo.SettingLayoutStyle.Top.getValue()) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.br, parent, false);
            holder = new SettingTopHolder(view);
        } else if (viewType == SettingInfo.SettingLayoutStyle.Edit.getValue()){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bo, parent, false);
            holder = new EditHolder(view);
            // The field handles its own touches, so the row's click listener would not see them.
            // On ACTION_DOWN the row view is passed to onClick so the listener still gets the
            // row's position. Returning false lets the EditText keep its normal focus and typing.
            final View itemView = view;
            ((EditHolder)holder).editText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if(motionEvent.getAction() == MotionEvent.ACTION_DOWN){
                        SettingAdapter.this.onClick(itemView);
                    }
                    return false;
                }
            });
        }

        // Every row, blanks and dividers included, reports clicks, and the listener decides by
        // position.
        view.setOnClickListener(this);

        return holder;
    }

    private View createBlankView(int blankHeight, int colorRes){
        View view = new View(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, blankHeight));
        view.setBackgroundResource(colorRes);
        return view;
    }

    @Override
    public int getItemViewType(int position) {
        // The enum's int value is the view type, matching onCreateViewHolder's comparisons.
        return settings.get(position).getSettingLayoutStyle().getValue();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SettingInfo.SettingBean bean = settings.get(position);
        // Only Normal and Top rows get content; the other styles keep their views as built.
        if (bean.getSettingLayoutStyle() == SettingInfo.SettingLayoutStyle.Normal) {
            NormalHolder itemHolder = (NormalHolder) holder;
            itemHolder.titleView.setText(Html.fromHtml(bean.getTitle() == null ? "" : bean.getTitle()));
            itemHolder.tipsView.setText(bean.getTips() == null ? "" : bean.getTips());
            // A right icon of 0 hides it; R.drawable.fi is shown as R.drawable.c5, and any other
            // id is shown as given.
            if (bean.getRightRes() != 0) {
                itemHolder.rightIconView.setVisibility(View.VISIBLE);
                if (bean.getRightRes() == R.drawable.fi) {
                    itemHolder.rightIconView.setImageResource(R.drawable.c5);
                } else {
                    itemHolder.rightIconView.setImageResource(bean.getRightRes());
                }
            }else {
                itemHolder.rightIconView.setVisibility(View.GONE);
            }
            // Setting or clearing the icon on every bind keeps a recycled row from showing the
            // previous bean's icon.
            if (bean.getLeftRes() != 0) {
                itemHolder.leftIconView.setImageResource(bean.getLeftRes());
            } else {
                itemHolder.leftIconView.setImageDrawable(null);
            }
            // A colour of 0 counts as unset and falls back to 0xFF794D17, so a bean cannot request
            // fully transparent text.
            if (bean.getTitleColor() != 0) {
                itemHolder.titleView.setTextColor(bean.getTitleColor());
            } else {
                itemHolder.titleView.setTextColor(0xFF794D17);
            }

            if (bean.getTitleTipsColor() != 0) {
                itemHolder.tipsView.setTextColor(bean.getTitleTipsColor());
            } else {
                itemHolder.tipsView.setTextColor(0xFF794D17);
            }

            // Both branches are needed because holders are recycled.
            if(bean.getShowRedPoint()){
                itemHolder.redPointView.setVisibility(View.VISIBLE);
            }else {
                itemHolder.redPointView.setVisibility(View.GONE);
            }
        } else if (bean.getSettingLayoutStyle() == SettingInfo.SettingLayoutStyle.Top) {

            SettingTopHolder itemHolder = (SettingTopHolder) holder;
            AccountManager accountManager = AccountManager.getInstance(context);
            ImageLoader.load((Activity) context, itemHolder.iconView, accountManager.getAvatarUrl());
            // Grade is read from preferences under "KEY_GRADE" and defaults to 0, which shows as
            // "Lv.0".
            int grade = SpUtils.getInt("KEY_GRADE",0);
            // The nickname is escaped so characters such as < show as text, and String.valueOf
            // turns a null nickname into "null". The second line, "等级：Lv." (level) plus the grade,
            // sits in a <size> tag handled by SizeTagHandler built with 14.
            String title = Html.escapeHtml(String.valueOf(accountManager.getNickname()))
                    + "<br>"
                    + "<font color='#FF9D01'>"
                    + "<size>"
                    + "等级：Lv."+grade
                    + "</size>"
                    + "</font>";
            itemHolder.titleView.setText(Html.fromHtml(title , null, new SizeTagHandler(14)));
        }
        // Set for every style so onClick can read it; e.g. the third row gets tag 2.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return settings.size();
    }

    /**
     * Views are found once per holder and reused across rebinds.
     */
    public class NormalHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView tipsView;
        public ImageView leftIconView;
        public ImageView rightIconView;
        public ImageView redPointView;

        public NormalHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.r_);
            tipsView = (TextView) view.findViewById(R.id.r9);
            leftIconView = (ImageView) view.findViewById(R.id.ib);
            rightIconView = (ImageView) view.findViewById(R.id.is);
            redPointView = (ImageView) view.findViewById(R.id.it);
        }
    }

    public class SettingTopHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView iconView;

        public SettingTopHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.r_);
            iconView = (ImageView) view.findViewById(R.id.il);
        }
    }

    public class DividerHolder extends RecyclerView.ViewHolder {

        public DividerHolder(View view) {
            super(view);
        }
    }

    public class BlankHolder extends RecyclerView.ViewHolder {

        public BlankHolder(View view) {
            super(view);
        }
    }

    public class EditHolder extends RecyclerView.ViewHolder {

       public EditText editText;

        public EditHolder(View view) {
            super(view);

            editText = (EditText) view.findViewById(R.id.fy);

            // Each edit field is limited through LengthLimitFilter built with 200; setFilters
            // replaces any filters the layout set, such as a maxLength.
            InputFilter[] lengthFilterArray = {new LengthLimitFilter(200)};
            editText.setFilters(lengthFilterArray);
        }
    }

    /**
     * Returns the bean at a position, e.g. one passed to onItemClick; an out-of-range position
     * throws, as List.get does.
     */
    public SettingInfo.SettingBean getSetting(int position){
        return settings.get(position);
    }
}
