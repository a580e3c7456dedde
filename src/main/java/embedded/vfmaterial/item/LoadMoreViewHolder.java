/*
 * Drives the trailing "load more" item of a horizontally scrolling list. While the user drags,
 * updateScroll passes the drag distance to the loading view. It also widens the left and right
 * spacer views to an eighth of that distance each and scrolls the list by their combined width.
 * animateCollapse then shrinks all three spacers to zero over 300 ms while moving the list back,
 * and reset snaps the left and right spacers to zero at once. The label shows either tipsText or
 * loadingText, which setTexts sets together.
 */
package embedded.vfmaterial.item;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xyz.sdk.e.core.R;
import com.xyz.sdk.e.source.csj.onepointfive.TTLoadingMoreView;

public class LoadMoreViewHolder extends RecyclerView.ViewHolder {
    public TextView tipsView;
    public TTLoadingMoreView loadingMoreView;
    public View leftAnimView;
    public View rightAnimView;
    public View middleAnimView;
    /**
     * Label shown by refreshTips; it stays empty until setTexts supplies it.
     */
    public String tipsText = "";
    /**
     * Label shown by refreshDescription.
     */
    public String loadingText = "";


    public LoadMoreViewHolder(View view) {
        super(view);
        tipsView = (TextView) view.findViewById(R.id.tips);
        loadingMoreView = (TTLoadingMoreView) view.findViewById(R.id.more);
        leftAnimView = view.findViewById(R.id.anim_view_left);
        rightAnimView = view.findViewById(R.id.anim_view_right);
        middleAnimView = view.findViewById(R.id.anim_view_middle);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Static accessors that the collapse animation's listener uses to reach this holder's views.
     */
    public static TTLoadingMoreView getLoadingMoreView(LoadMoreViewHolder holder) {
        return holder.loadingMoreView;
    }

    public static View getRightAnimView(LoadMoreViewHolder holder) {
        return holder.rightAnimView;
    }

    public static View getLeftAnimView(LoadMoreViewHolder holder) {
        return holder.leftAnimView;
    }

    public static View getMiddleAnimView(LoadMoreViewHolder holder) {
        return holder.middleAnimView;
    }

    public void animateCollapse(final View listView) {
        // Only the right spacer is checked for null; the left and middle spacers are expected to
        // exist whenever it does.
        if (rightAnimView == null) {
            return;
        }
        refreshTips();

        final LinearLayout.LayoutParams rightViewLayoutParams = (LinearLayout.LayoutParams) rightAnimView.getLayoutParams();
        final LinearLayout.LayoutParams leftViewLayoutParams = (LinearLayout.LayoutParams) leftAnimView.getLayoutParams();
        final LinearLayout.LayoutParams middleViewLayoutParams = (LinearLayout.LayoutParams) middleAnimView.getLayoutParams();

        // The animated value runs from the right spacer's current width down to 0 and goes to the
        // loading view as its move space on each frame.
        ValueAnimator animator = ValueAnimator.ofFloat(rightViewLayoutParams.width, 0.0F);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                float animationFraction = animation.getAnimatedFraction();
                float value = (float) animation.getAnimatedValue();
                getLoadingMoreView(LoadMoreViewHolder.this).setMoveSpace(value);

                int scrollX = 0;

                // Each frame multiplies the already shrunk width by 1 minus the fraction, so the
                // shrinking compounds: a 40 px width becomes 20 at fraction 0.5 and 8 at 0.6, and
                // reaches 0 when the fraction hits 1.
                rightViewLayoutParams.width = (int) (rightViewLayoutParams.width * (1.0f - animationFraction));
                scrollX += rightViewLayoutParams.width;

                leftViewLayoutParams.width = (int) (leftViewLayoutParams.width * (1.0f - animationFraction));
                scrollX += leftViewLayoutParams.width;

                middleViewLayoutParams.width = (int) (middleViewLayoutParams.width * (1.0f - animationFraction));
                scrollX += middleViewLayoutParams.width;

                getRightAnimView(LoadMoreViewHolder.this).setLayoutParams(rightViewLayoutParams);
                getLeftAnimView(LoadMoreViewHolder.this).setLayoutParams(leftViewLayoutParams);
                getMiddleAnimView(LoadMoreViewHolder.this).setLayoutParams(middleViewLayoutParams);
                // The list is scrolled to the sum of the remaining widths so its content follows
                // the shrinking spacers.
                if (listView != null) {
                    listView.scrollTo(scrollX, listView.getScrollY());
                }
            }
        });
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(300L);
        animator.start();
    }

    /**
     * The first argument is the loading text and the second becomes tipsText, which is shown right
     * away.
     */
    public void setTexts(String loadingText, String labelText) {
        this.tipsText = labelText;
        this.loadingText = loadingText;
        refreshTips();
    }

    public void refreshTips() {
        if (tipsView != null && itemView != null) {
            tipsView.setText(tipsText);
            // The content description matches the visible text so accessibility services read the
            // same label.
            itemView.setContentDescription(tipsText);
        }
    }

    public void refreshDescription() {
        if (tipsView != null && itemView != null) {
            tipsView.setText(loadingText);
            itemView.setContentDescription(loadingText);
        }
    }

    /**
     * Unlike animateCollapse, this leaves the middle spacer alone and drops the widths to 0 at
     * once.
     */
    public void reset(View listView) {
        refreshTips();
        loadingMoreView.reset();
        if (leftAnimView != null) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) leftAnimView.getLayoutParams();
            lp.width = 0;
            leftAnimView.setLayoutParams(lp);
        }

        if (rightAnimView != null) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rightAnimView.getLayoutParams();
            lp.width = 0;
            rightAnimView.setLayoutParams(lp);
        }
        if (listView != null) {
            listView.scrollTo(0, listView.getScrollY());
        }
    }

    /**
     * A negative scroll widens the spacers the same as a positive one, because the offset uses its
     * absolute value.
     */
    public void updateScroll(int scroll, View listView) {
        loadingMoreView.setMoveSpace(scroll);
        applyScrollOffset(scroll, listView);
    }

    public void playScaleAnimation() {
        playScale(tipsView, 200L, 1f, 1.05f);
    }

    private void playScale(View view, long duration, float from, float to) {
        // The early return checks tipsView, which is the view that playScaleAnimation passes in.
        if (tipsView == null) {
            return;
        }
        AnimatorSet animatorSet = new AnimatorSet();
        //加大
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "scaleX", from, to);
        animator1.setDuration(duration);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, "scaleY", from, to);
        animator2.setDuration(duration);
        //缩小
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(view, "scaleX", to, from);
        animator3.setDuration(duration);

        ObjectAnimator animator4 = ObjectAnimator.ofFloat(view, "scaleY", to, from);
        animator4.setDuration(duration);
        animatorSet.play(animator1).with(animator2);
        animatorSet.play(animator3).with(animator4);
        // Both axes grow to the target scale together, then shrink back; at 200 ms per phase the
        // pulse lasts 400 ms.
        animatorSet.play(animator1).before(animator3);
        animatorSet.start();
    }


    private void applyScrollOffset(int scrollY, View listView) {

        int apply = 0;
        scrollY = Math.abs(scrollY);
        if (leftAnimView != null) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) leftAnimView.getLayoutParams();
            // Example: a scroll of -240 gives 30 px to each spacer, so the list scrolls to x = 60.
            lp.width = (int) (scrollY / 8.0f);
            apply += lp.width;
            leftAnimView.setLayoutParams(lp);
        }
        if (rightAnimView != null) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rightAnimView.getLayoutParams();
            lp.width = (int) (scrollY / 8.0f);
            apply += lp.width;
            rightAnimView.setLayoutParams(lp);
        }
        if (listView != null) {
            listView.scrollTo(apply, listView.getScrollY());
        }
    }
}
