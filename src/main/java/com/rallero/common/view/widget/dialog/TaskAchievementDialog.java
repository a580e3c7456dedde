/*
 * Task and achievement sheet with two tabs over two lists. The builder's onViewClicked switches
 * which list is visible and restyles both tabs, and i4 dismisses the sheet. Tab taps depend on the
 * ViewBinder having filled the bound fields.
 */
package com.rallero.common.view.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorvevex.rallero.R;
import com.rallero.business.common.view.dialog.BaseDialog;

public class TaskAchievementDialog extends BaseDialog {


    protected TaskAchievementDialog() {
        super(null, 0);
    }

    public static class Builder {

        private Context context;

        /**
         * dismissDialog never clears this field, so repeated dismissals call dismiss on the same
         * dialog again.
         */
        private TaskAchievementDialog dialog;

        @Bind(R.id.pd)
        TextView today;

        @Bind(R.id.as)
        TextView achievement;

        @Bind(R.id.oq)
        RecyclerView taskRecyclerView;

        @Bind(R.id.ar)
        RecyclerView achieveRecyclerView;

        @Bind(R.id.mw)
        FrameLayout root_layout;

        @Bind(R.id.mt)
        RelativeLayout rl_top;

        private int selectedTab;

        /**
         * Tab taps keep the two lists exclusive: the tapped tab gets the highlighted background
         * and text, the other tab is reset, and only the tapped tab's list stays visible.
         * selectedTab records 0 for tasks and 1 for achievements. The colour lookup reads its
         * resources from the tapped view's context.
         */
        @OnClick({R.id.pd, R.id.as, R.id.i4})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.pd:
                    selectedTab = 0;
                    // The white colour set here is replaced two calls later, so a selected tab
                    // ends with opaque 0xff9c550b text on the f0 background.
                    today.setTextColor(view.getContext().getResources().getColor(com.bykv.vk.openvk.R.color.white));
                    today.setBackgroundResource(R.drawable.f0);
                    today.setTextColor(0xff9c550b);
                    achievement.setBackground(null);
                    // 0xb2ffffff is white at alpha 0xb2 (178 of 255, about 70%), so the unselected
                    // tab shows dimmed white text with no background.
                    achievement.setTextColor(0xb2ffffff);
                    // GONE rather than INVISIBLE, so the hidden list takes no space in the layout.
                    achieveRecyclerView.setVisibility(View.GONE);
                    taskRecyclerView.setVisibility(View.VISIBLE);

                    break;
                case R.id.as:
                    selectedTab = 1;
                    achievement.setTextColor(view.getContext().getResources().getColor(com.bykv.vk.openvk.R.color.white));
                    achievement.setBackgroundResource(R.drawable.f0);
                    achievement.setTextColor(0xff9c550b);
                    today.setBackground(null);
                    today.setTextColor(0xb2ffffff);
                    taskRecyclerView.setVisibility(View.GONE);
                    achieveRecyclerView.setVisibility(View.VISIBLE);
                    break;
                // Closing leaves selectedTab and the tab styling as they were.
                case R.id.i4:
                    dismissDialog();
                    break;
            }

        }

        /**
         * Exceptions from dismiss are swallowed.
         */
        public void dismissDialog() {
            try {
                if (dialog != null) {
                    dialog.dismiss();
                }
            } catch (Exception e) {

            }
        }
    }
}
