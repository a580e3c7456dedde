/*
 * Shows one row per sign-in day. Each row's day is compared with currentDay and combined with its
 * sign flags to pick the draw image and a signType code, which is written back into the bean. Taps
 * on draw hand that bean to the listener. Each bind also fills the reward line from ticket or gold
 * and starts the shared animation on the row's back view. Every animated view is recorded in
 * animatedViews so that clearAnimations can stop them all later.
 */
package com.rallero.common.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorvevex.rallero.R;
import com.rallero.bss.content.bean.SignInfo;
import com.rallero.business.indulge.view.StrokeTextView;

import java.util.ArrayList;
import java.util.List;

public class SiginInAdapter extends RecyclerView.Adapter {
    /**
     * Splits rows into past, today and future by comparison with each bean's getDay().
     */
    private int currentDay;
    private List<SignInfo.DataBean.InfoBean> signInfos;
    /**
     * A single Animation instance, started on every row's back view.
     */
    private Animation animation;
    /**
     * Back views animated so far, without duplicates. The list only grows, and clearAnimations
     * does not empty it.
     */
    private List<View> animatedViews;

    private Context context;
    private OnSignInClickListener listener;

    public SiginInAdapter(Context context, List<SignInfo.DataBean.InfoBean> signInfos, int currentDay, Animation animation, OnSignInClickListener listener) {
        this.context = context;
        this.signInfos = signInfos;
        this.currentDay = currentDay;
        this.animation = animation;
        this.animatedViews = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bs, parent, false));
        return holder;
    }

    public void bindItem(ViewHolder holder, int position) {
        if (signInfos != null) {
            final SignInfo.DataBean.InfoBean info = signInfos.get(position);

            // R.string.b1 is a format string whose single argument is the day number passed as
            // text.
            holder.title.setText(String.format(context.getString(R.string.b1), info.getDay() + ""));

            // Hidden first so that, on a reused holder, only a past signed day shows it.
            holder.signined.setVisibility(View.GONE);
            // signType codes: past signed 6, past unsigned 1, today signed with is_double 1 gives
            // 4, today signed otherwise 2, today unsigned 3, future 5. For example, with
            // currentDay 3, day 2 and is_sign 0 shows g2 and gets type 1.
            if (info.getDay() < currentDay) {//小于当前天数
                if (info.getIs_sign() == 1) {
                    // draw is hidden only for a past signed day. Every other branch makes it
                    // visible again for reused holders.
                    holder.draw.setVisibility(View.GONE);
                    holder.signined.setVisibility(View.VISIBLE);
                    // Stored on the bean, so whatever receives it in onSignInClick can read the
                    // case chosen here.
                    info.setSignType(6);
                } else {
                    holder.draw.setVisibility(View.VISIBLE);
                    holder.draw.setImageResource(R.drawable.g2);
                    info.setSignType(1);
                }

            } else if (info.getDay() == currentDay) {//当前天数
                if (info.getIs_sign() == 1) {
                    if (info.getIs_double() == 1) {
                        holder.draw.setVisibility(View.VISIBLE);
                        holder.draw.setImageResource(R.drawable.f2);
                        info.setSignType(4);
                    } else {
                        holder.draw.setVisibility(View.VISIBLE);
                        holder.draw.setImageResource(R.drawable.f1);
                        info.setSignType(2);
                    }
                } else {
                    holder.draw.setVisibility(View.VISIBLE);
                    holder.draw.setImageResource(R.drawable.g1);
                    info.setSignType(3);
                }
            } else {//超过当前天数
                // Any day after currentDay gets g8 and type 5 whatever its sign flags say.
                holder.draw.setVisibility(View.VISIBLE);
                holder.draw.setImageResource(R.drawable.g8);
                info.setSignType(5);
            }

            // Ticket wins over gold. Ticket 2 with gold 50 shows "+2 " and the default icon;
            // ticket 0 with gold 50 shows "50" with eo; both zero hides lay_income.
            if (info.getTicket() > 0) {
                holder.lay_income.setVisibility(View.VISIBLE);
                holder.icon.setImageDrawable(holder.defaultIcon);
                holder.income.setText("+" + info.getTicket() + " ");
            } else if (info.getGold() > 0) {
                holder.lay_income.setVisibility(View.VISIBLE);
                holder.icon.setImageResource(R.drawable.eo);
                holder.income.setText(info.getGold() + "");
            } else {
                holder.lay_income.setVisibility(View.GONE);
            }

            // A new listener is set on each bind, replacing the one from the holder's previous
            // item.
            holder.draw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSignInClick(info);
                    }
                }
            });

            // Every bind starts the shared animation on back and records the view. animatedViews
            // must be non-null, and a rebound view is recorded only once.
            holder.back.startAnimation(animation);
            if (!animatedViews.contains(holder.back)) {
                animatedViews.add(holder.back);
            }


        }
    }


    /**
     * Stops the animation on every recorded view. Any later bind starts it again on its row.
     */
    public void clearAnimations() {
        for (View view : animatedViews) {
            view.clearAnimation();
        }
    }


    @Override
    public int getItemCount() {
        // Zero rows for a null list, so bindItem's own null check is not reached through
        // RecyclerView.
        return signInfos == null ? 0 : signInfos.size();
    }

    public interface OnSignInClickListener {
        public void onSignInClick(SignInfo.DataBean.InfoBean info);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(com.kwad.sdk.R.id.title)
        TextView title;
        @Bind(com.kwad.sdk.R.id.icon)
        ImageView icon;
        @Bind(R.id.hq)
        StrokeTextView income;

        @Bind(R.id.jc)
        View lay_income;

        @Bind(R.id.nl)
        ImageView skin;

        @Bind(R.id.nj)
        TextView signined;

        @Bind(R.id.ch)
        View back;

        @Bind(R.id.fl)
        ImageView draw;

        Drawable defaultIcon;

        /**
         * setShaderColor is applied once per holder, before any bind. defaultIcon keeps the
         * layout's icon so ticket rows can restore it after a gold row replaced it.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            income.setShaderColor(Color.BLACK);
            defaultIcon = icon.getDrawable();

        }
    }

}
