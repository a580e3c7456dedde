/*
 * Shows a reward-task list in a RecyclerView with two row kinds: one progress row built from a
 * list of milestone entries, and daily-task rows built from Daily entries. getItemViewType picks
 * the kind for each item, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * routes to bindProgress or bindDaily. RecyclerView reuses holders, so both bind paths rewrite or
 * reset what they show, and both report taps on claimable entries through OnTaskClickListener.
 * Claimable milestone icons shake through an endless rotation animator kept in the icon's tag, and
 * cancelShake stops it before the icon's view is discarded.
 */
package com.rallero.common.view.adapter;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Property;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorvevex.rallero.R;
import com.rallero.bss.content.bean.TaskInfo;
import com.rallero.business.util.DensityUtil;

import java.util.List;

/**
 * 奖励任务列表
 */
public class TaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Mixed items: Daily objects for daily rows and a List of Progress entries for the progress
     * row; the reference passed in is kept as is.
     */
    private List<Object> items;
    private OnTaskClickListener listener;
    private Context context;
    /**
     * Value shown on the progress row's bar, in the same units as the milestones' need values,
     * whose last entry sets the bar's maximum.
     */
    private int currentProgress;

    public TaskAdapter(Context context, List<Object> items, int currentProgress, OnTaskClickListener listener) {
        this.context = context;
        this.items = items;
        this.currentProgress = currentProgress;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Type 0 is the progress row and type 1 a daily row, matching the values getItemViewType
        // returns.
        switch (viewType) {
            case 0 :
                return new ProgressViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bu, viewGroup, false));
            case 1 :
                return new DailyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bt, viewGroup, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (items != null) {
            Object item = items.get(position);
            if (holder instanceof ProgressViewHolder) {
                // The progress row's item is the whole milestone list, not a single entry.
                bindProgress((ProgressViewHolder) holder, (List<TaskInfo.DataBean.Progress>) item);
            } else if (holder instanceof DailyViewHolder) {
                bindDaily((DailyViewHolder) holder, (TaskInfo.DataBean.Daily) item);
            }
        }
    }

    /**
     * 进度任务绑定
     */
    private void bindProgress(final ProgressViewHolder holder, final List<TaskInfo.DataBean.Progress> progressList) {

        // Deferred with post so the container has been laid out and getWidth returns its real
        // width, which the milestone spacing depends on.
        holder.lay_need.post(new Runnable() {
            @Override
            public void run() {

                // Icon sizes in dp for the first to fourth milestone, indexed by position in the
                // list.
                final int widths[] = new int[]{37, 40, 40, 44};

                final int availableWidth = holder.lay_need.getWidth();
                if (progressList == null || progressList.size() <= 0) {
                    return;
                }
                // Old milestone icons may still be running endless shake animators, so they are
                // stopped before removeAllViews; otherwise discarded views would keep animating
                // after a rebind.
                for (int c = 0; c < holder.lay_need.getChildCount(); c++) {
                    cancelShake(holder.lay_need.getChildAt(c).findViewById(com.kwad.sdk.R.id.icon));
                }
                holder.lay_need.removeAllViews();
                // The last entry's need is used both as the bar maximum and as the total for
                // spacing, so the entries are taken to be in ascending order of need.
                int max = progressList.get(progressList.size() - 1).getNeed();
                for (int i = 0; i < progressList.size(); i++) {
                    final TaskInfo.DataBean.Progress progress = progressList.get(i);
                    final View itemView = View.inflate(context, R.layout.bm, null);
                    final ImageView icon = itemView.findViewById(com.kwad.sdk.R.id.icon);
                    final ImageView status = itemView.findViewById(R.id.h5);

                    // Status 0 shows the icon only, 1 shakes the icon and makes it tappable, and 2
                    // shows the status image over it.
                    if (progress.getStatus() == 0) {
                        status.setVisibility(View.GONE);
                    } else if (progress.getStatus() == 1) {
                        status.setVisibility(View.GONE);
                        shakeView(icon, 20f, 1000);
                        icon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Both calls are needed: clearAnimation stops view animations,
                                // while cancelShake stops the property animator and resets the
                                // rotation.
                                icon.clearAnimation();
                                cancelShake(icon);
                                if (listener != null) {
                                    listener.onProgressClick(progress);
                                }
                            }
                        });
                    } else if (progress.getStatus() == 2) {
                        status.setVisibility(View.VISIBLE);
                    }

                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) icon.getLayoutParams();
                    layoutParams.width = DensityUtil.dpToPx(widths[i]);
                    // The height is the dp-based size plus 2 raw pixels.
                    layoutParams.height = DensityUtil.dpToPx(widths[i]) + 2;
                    icon.setAdjustViewBounds(true);
                    icon.setScaleType(ImageView.ScaleType.FIT_XY);
                    icon.setLayoutParams(layoutParams);

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    if (i < progressList.size() - 1) {
                       int pre_need = 0;
                       if (i > 0) {
                           pre_need = progressList.get(i - 1).getNeed();
                       }
                        // Each gap is proportional to that milestone's step in need. With width
                        // 1000 px and needs 10, 30, 60, 100 (max 100), entry 0 gets 1000·10/100 =
                        // 100 px and entry 1 gets 1000·20/100 = 200 px, each minus its own icon
                        // width.
                        params.leftMargin = (int) (availableWidth * ((progress.getNeed() - pre_need) * 1.0f / max));
                        params.leftMargin -= layoutParams.width;
                    } else {
                        // The last milestone gets no margin; weight 1 lets it take the remaining
                        // space instead.
                        params.weight = 1;
                    }
                    itemView.setLayoutParams(params);
                    ((TextView)itemView.findViewById(R.id.lc)).setText("" + progress.getNeed());

                    holder.lay_need.addView(itemView);
                }
                // The bar's max and progress are also set inside the posted runnable, so the bar
                // is filled only after layout.
                holder.progress.setMax(max);
                holder.progress.setProgress(currentProgress);
            }
        });

    }

    /**
     * 日常任务绑定
     */
    private void bindDaily(DailyViewHolder holder, final TaskInfo.DataBean.Daily daily) {
        holder.name.setText("" + daily.getName());
        if (daily.getTicket() > 0) {
            holder.icon.setImageDrawable(holder.ticketIcon);
            holder.num.setText(daily.getTicket() + "");
        } else if (daily.getGold() > 0) {
            // The gold branch sets the gold icon; the ticket branch restores the layout's own
            // icon.
            holder.icon.setImageResource(R.drawable.eo);
            holder.num.setText("" + daily.getGold());
        }

        // Holders are reused, so any listener from an earlier binding is cleared here; only status
        // 1 attaches a new one.
        holder.status.setOnClickListener(null);
        if (daily.getStatus() == 0) {
            holder.status.setText(context.getString(R.string.bo));
            holder.status.setTextColor(Color.WHITE);
            // Restores the background captured when the holder was built, undoing the resource
            // that status 1 or 2 set on a reused holder.
            holder.status.setBackground(holder.statusBackground);
        } else if (daily.getStatus() == 1) {
            holder.status.setText(context.getString(R.string.bc));
            holder.status.setTextColor(0xFF9C550B);
            holder.status.setBackgroundResource(R.drawable.ek);
            holder.status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onDailyClick(daily);
                    }
                }
            });
        } else if (daily.getStatus() == 2) {
            holder.status.setText(context.getString(R.string.bi));
            holder.status.setTextColor(Color.WHITE);
            holder.status.setBackgroundResource(R.drawable.el);
        }

        // For example, exp 15 becomes "+15", which is substituted into the string resource's
        // format.
        holder.exp.setText(String.format(context.getString(R.string.b8), "+" + daily.getExp()));
        // The bar and labels show finish out of need, for example 3 and "/5".
        holder.progress.setMax(daily.getNeed());
        holder.progress.setProgress(daily.getFinish());
        holder.level.setText("" + daily.getFinish());
        holder.need.setText("/" + daily.getNeed());

    }

    @Override
    public int getItemViewType(int position) {
        if (items != null) {
            Object item = items.get(position);
            // An item matching neither check gets the default view type, which
            // RecyclerView.Adapter returns as 0, so a List of Progress entries becomes a progress
            // row by this route.
            if (item instanceof TaskInfo.DataBean.Progress) {
                return 0;
            } else if (item instanceof TaskInfo.DataBean.Daily) {
                return 1;
            }
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty adapter; onBindViewHolder and getItemViewType also guard
        // against null.
        return items != null ? items.size() : 0;
    }

    @SuppressLint("WrongConstant")
    private void shakeView(View view, float offset, long duration) {
        if (view == null) {
            return;
        }
        Property<View, Float> rotation = View.ROTATION;
        // Eleven keyframes alternate between −offset and +offset every tenth of the duration,
        // starting and ending at 0. With offset 20 and 1000 ms, the icon swings ±20° every 100 ms.
        Keyframe[] keyframes = new Keyframe[]{
                Keyframe.ofFloat(0f, 0),
                Keyframe.ofFloat(.1f, -offset),
                Keyframe.ofFloat(.2f, offset),
                Keyframe.ofFloat(.3f, -offset),
                Keyframe.ofFloat(.4f, offset),
                Keyframe.ofFloat(.5f, -offset),
                Keyframe.ofFloat(.6f, offset),
                Keyframe.ofFloat(.7f, -offset),
                Keyframe.ofFloat(.8f, offset),
                Keyframe.ofFloat(.9f, -offset),
                Keyframe.ofFloat(1f, 0)
        };
        PropertyValuesHolder holder = PropertyValuesHolder.ofKeyframe(rotation, keyframes);
        ObjectAnimator rotationAnim = ObjectAnimator.ofPropertyValuesHolder(view, holder);
        rotationAnim.setDuration(duration);
        // The animation repeats forever, so the animator is stored in the view's tag for
        // cancelShake to find; anything else held in that tag is replaced.
        rotationAnim.setRepeatCount(ValueAnimator.INFINITE);
        view.setTag(rotationAnim);
        rotationAnim.start();
    }

    private void cancelShake(View view) {
        if (view != null && view.getTag() instanceof ValueAnimator) {
            ((ValueAnimator) view.getTag()).cancel();
            // cancel leaves the view at its current angle, so the rotation is reset to upright.
            view.setRotation(0);
        }
    }

    /**
     * 进度任务
     */
    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.m_)
        ProgressBar progress;
        @Bind(R.id.jd)
        LinearLayout lay_need;

        public ProgressViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 日常任务
     */
    public class DailyViewHolder extends RecyclerView.ViewHolder {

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

        @Bind(R.id.g6)
        TextView exp;
        @Bind(R.id.oa)
        TextView status;
        @Bind(R.id.m_)
        ProgressBar progress;

        /**
         * Both drawables are read from the layout right after binding, before any bind call
         * changes them, so bindDaily can put the ticket icon and the default status background
         * back on reused holders.
         */
        Drawable ticketIcon;
        Drawable statusBackground;

        public DailyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            ticketIcon = icon.getDrawable();
            statusBackground = status.getBackground();
        }
    }

    /**
     * onDailyClick fires from a daily row's status view only while its status is 1, and
     * onProgressClick fires from a milestone icon only while that milestone's status is 1.
     */
    public interface OnTaskClickListener {
        void onDailyClick(TaskInfo.DataBean.Daily daily);

        void onProgressClick(TaskInfo.DataBean.Progress progress);
    }

}
