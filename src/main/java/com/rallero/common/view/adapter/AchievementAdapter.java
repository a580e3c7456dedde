/*
 * Shows a list of achievements, one row each, with a name, a ticket or gold reward, a finish/need
 * progress bar and a status label. Clicks come only from status-1 labels and go to
 * OnAchievementClickListener with that row's achievement. Each ViewHolder keeps the icon and
 * status background the layout started with, so a recycled row can restore them after another
 * state changed them.
 */
package com.rallero.common.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorvevex.rallero.R;
import com.rallero.bss.content.bean.AchievementInfo;
import com.rallero.business.util.DensityUtil;

import java.util.List;

public class AchievementAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * May be null, in which case getItemCount returns zero. The reference is held as passed, so
     * callers must notify the adapter after changing the list.
     */
    private List<AchievementInfo.DataBean.Achievement> achievements;
    private OnAchievementClickListener listener;

    public AchievementAdapter(Context context, List<AchievementInfo.DataBean.Achievement> achievements, OnAchievementClickListener listener) {
        this.context = context;
        this.achievements = achievements;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * The cast holds because every holder comes from inflateViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the parent's layout params while leaving
        // attachment to RecyclerView.
        ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bh, parent, false));

        return holder;
    }

    public void bindItem(ViewHolder holder, int position) {
        // Nothing is bound when the list is null. position must be below the list's size.
        if (achievements != null) {
            // The first row gets 5 dp of top and bottom padding and every other row only 5 dp at
            // the bottom, so the list also has a 5 dp gap above its first row.
            if (position == 0) {
                holder.root_layout.setPadding(0, DensityUtil.dpToPx(5), 0, DensityUtil.dpToPx(5));
            } else {
                holder.root_layout.setPadding(0, 0, 0, DensityUtil.dpToPx(5));
            }

            final AchievementInfo.DataBean.Achievement achievement = achievements.get(position);
            // Concatenating with an empty string passes a String to setText; a null name appears
            // as "null".
            holder.name.setText("" + achievement.getName());

            // Ticket takes precedence over gold. If both are zero or less, icon and num keep what
            // the holder last showed.
            if (achievement.getTicket() > 0) {
                // defaultIcon is the layout's original drawable, restoring it on a holder that
                // earlier showed the gold icon.
                holder.icon.setImageDrawable(holder.defaultIcon);
                holder.num.setText(achievement.getTicket() + "");
            } else if (achievement.getGold() > 0) {
                holder.icon.setImageResource(R.drawable.eo);
                holder.num.setText(achievement.getGold() + "");
            }

            // The old listener is cleared first so that only status-1 rows stay clickable on a
            // reused holder.
            holder.status.setOnClickListener(null);
            if (achievement.getStatus() == 0) {
                holder.status.setText(context.getString(R.string.bo));
                holder.status.setTextColor(Color.WHITE);
                holder.status.setBackground(holder.defaultStatusBackground);
            } else if (achievement.getStatus() == 1) {
                holder.status.setText(context.getString(R.string.bc));
                holder.status.setTextColor(-6531829);
                holder.status.setBackgroundResource(R.drawable.ek);
                // The captured final achievement is passed to the listener. With a null listener
                // the tap does nothing.
                holder.status.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAchievementClick(achievement);
                        }
                    }
                });

            } else if (achievement.getStatus() == 2) {
                holder.status.setText(context.getString(R.string.bi));
                holder.status.setTextColor(Color.WHITE);
                holder.status.setBackgroundResource(R.drawable.el);
            }

            // For example, need 10 and finish 3 fills three tenths of the bar and shows "3" and
            // "/10".
            holder.progress.setMax(achievement.getNeed());
            holder.progress.setProgress(achievement.getFinish());
            holder.level.setText(achievement.getFinish() + "");
            holder.need.setText("/" + achievement.getNeed());

        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so bindItem is not asked to bind anything.
        return achievements != null ? achievements.size() : 0;
    }


    public interface OnAchievementClickListener {
        public void onAchievementClick(AchievementInfo.DataBean.Achievement achievement);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.la)
        TextView name;
        @Bind(com.kwad.sdk.R.id.icon)
        ImageView icon;
        @Bind(R.id.ln)
        TextView num;
        @Bind(R.id.jj)
        TextView level;
        @Bind(R.id.lc)
        TextView need;
        @Bind(R.id.oa)
        TextView status;
        @Bind(R.id.m_)
        ProgressBar progress;
        @Bind(R.id.mw)
        LinearLayout root_layout;
        Drawable defaultIcon;
        Drawable defaultStatusBackground;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // These are read right after binding and before any bindItem call, so they hold the
            // layout's initial icon drawable and status background.
            defaultIcon = icon.getDrawable();
            defaultStatusBackground = status.getBackground();
        }
    }

}
