/*
 * LinearSnapHelper whose snapping can be switched off through a public flag; CarouselController
 * sets the flag from its scroll listener.
 */
package com.rallero.bss.share.view;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

// 自定义的 ToggleSnapHelper，用于控制是否禁用对齐
public class ToggleSnapHelper extends LinearSnapHelper {

    public boolean snapDisabled = false;
    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        // A zero distance makes the snap leave the list where it stopped.
        if (snapDisabled) {
            // 返回0偏移，表示不对齐到最近的项
            return new int[]{0, 0};
        }
        return super.calculateDistanceToFinalSnap(layoutManager, targetView);
    }
}
