/*
 * Runs a horizontally scrolling RecyclerView as a paged carousel. It adds up every horizontal
 * scroll step into its own offset, works out the current page from that offset, and passes the
 * selection to PhotoStripAdapter. It also scales the neighbours of the current item vertically,
 * according to how far the list has moved off the current page. Page size is measured in a
 * runnable posted from attachTo, so updateSelection does nothing until pageStep is set. A
 * ToggleSnapHelper is switched off when scrolling stops at the first or last page offset, and
 * switched back on while scrolling.
 */
package com.rallero.bss.share.view;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.rallero.business.util.DensityUtil;

public class CarouselController {

    /**
     * Set by attachTo; every other method here assumes attachTo has already run.
     */
    private RecyclerView recyclerView;
    private Context context;
    /**
     * Vertical scale given to the neighbours when the list sits exactly on a page; the current
     * item is then at full scale 1.
     */
    private float scaleFactor = 0.9f;
    /**
     * Both are in dp and converted to pixels in setupLayout; (15 + 15) * 2 = 60dp is taken off the
     * container width, the same formula ItemSpacingHelper uses for the item width.
     */
    private int sidePadding = 15, itemGap = 15;
    private ToggleSnapHelper snapHelper = new ToggleSnapHelper();
    /**
     * scrollOffset is the running sum of horizontal dx in pixels since attach, not a value read
     * back from the list; pageWidth and pageStep stay 0 until the posted layout runnable runs.
     */
    private int currentIndex = 0, scrollOffset, containerWidth, pageWidth, pageStep;

    public void attachTo(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.context = recyclerView.getContext();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Once idle, snapping is disabled only at offset 0 or at the last page's offset;
                // while disabled, ToggleSnapHelper reports a zero snap distance.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //在滚动停止时确定是否可以对齐
                    snapHelper.snapDisabled = scrollOffset == 0 ||
                            scrollOffset == offsetForIndex(recyclerView.getAdapter().getItemCount() - 1);
                } else {
                    //滚动时启用对齐
                    snapHelper.snapDisabled = false;
                }
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Vertical-only scroll events are ignored; the selection is updated before the
                // scales because updateScales reads currentIndex.
                if (dx != 0) {
                    scrollOffset += dx;
                    updateSelection();
                    updateScales();
                }
            }
        });
        setupLayout();
        snapHelper.attachToRecyclerView(recyclerView);
    }

    private void setupLayout() {
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                containerWidth = recyclerView.getWidth();
                // Example: a 1080px-wide list on a screen where 60dp is 180px gives a pageWidth of
                // 900.
                pageWidth = containerWidth - DensityUtil.dpToPx((sidePadding + itemGap) * 2);
                // Items sit edge to edge, so one page step is a full page width.
                pageStep = pageWidth;
                // Scrolls to whatever index was set through setCurrentIndex before this runnable
                // ran.
                recyclerView.smoothScrollToPosition(currentIndex);
                updateScales();
            }
        });
    }

    /**
     * Only stores the index; it neither scrolls nor tells the adapter, so it takes effect on
     * screen only if called before the layout runnable in setupLayout runs.
     */
    public void setCurrentIndex(int index) {
        this.currentIndex = index;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Scroll offset at which the given page sits exactly in place, with pages laid edge to edge.
     */
    private int offsetForIndex(int index) {
        return pageStep * index;
    }
    private void updateSelection() {
        if (pageStep <= 0) {
            return;
        }
        boolean needUpdate;//是否需要选择更新, 一定是滚动了一页
        int distanceFromCurrent = Math.abs(scrollOffset - currentIndex * pageStep);
        // The selection changes only after moving a full pageStep away from the current page.
        // Example: with a step of 900 and current page 1 (offset 900), an offset of 1800 or 0
        // triggers it.
        needUpdate = distanceFromCurrent >= pageStep;
        if (needUpdate) {
            // Integer division rounds down: with a step of 900 and an offset of 1850 the index
            // becomes 2.
            currentIndex = scrollOffset / pageStep;

            PhotoStripAdapter adapter = (PhotoStripAdapter) recyclerView.getAdapter();
            if (adapter != null) {
                adapter.setSelectedIndex(currentIndex);
            }
        }
    }

    private void updateScales() {
        // Fraction of a page that the list has moved away from the current page, floored at
        // 0.0001; an offset of 1350 with index 1 and a step of 900 gives 0.5.
        float xRatio = (float) Math.max(Math.abs(scrollOffset - currentIndex * pageStep) * 1.0 / pageStep, 0.0001);
        View previousView = null;
        if (currentIndex > 0) {  //需要有上一个View
            previousView = recyclerView.getLayoutManager().findViewByPosition(currentIndex - 1);
        }
        View currentView = recyclerView.getLayoutManager().findViewByPosition(currentIndex);
        View nextView = null;
        if (currentIndex < recyclerView.getAdapter().getItemCount() - 1) {  //需要有下一个View
            nextView = recyclerView.getLayoutManager().findViewByPosition(currentIndex + 1);
        }

        if (previousView != null) {
            // Neighbours grow from scaleFactor towards 1 as xRatio rises while the current view
            // shrinks; at 0.5 with a factor of 0.9 all three get 0.95.
            previousView.setScaleY((1 - scaleFactor) * xRatio + scaleFactor);
        }
        if (currentView != null) {
            currentView.setScaleY((scaleFactor - 1) * xRatio + 1);
        }
        if (nextView != null) {
            nextView.setScaleY((1 - scaleFactor) * xRatio + scaleFactor);
        }
    }

}
