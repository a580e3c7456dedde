package com.rallero.bss.share.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.rallero.business.util.DensityUtil;

/*这个工具类用于配置 RecyclerView 中每个 item 的间距和宽度。它提供了设置 item 宽度和应用间距的功能，使得在不同位置的 item 边距不同，优化了布局效果。
* 私有属性 edgeSpacing 和 itemSpacing：这两个字段表示了左、右两侧的边距和 item 间的间距，默认值为 15dp。
* 方法 setItemWidth(): 计算并设置 item 的宽度。父容器宽度减去 edgeSpacing 和 itemSpacing 的总和（双倍计算），再设置给 item 的 layoutParams。
* 方法 applyItemSpacing(): 根据 item 的位置和总数, 动态设置 padding 和 margins
* 私有方法 applyMargins(): 设置 item 的左右边距。根据当前 item 的位置来决定是否增加左间距(边缘间距+ 普通item 间距)，或者右间距（边缘间距+ 普通 item 间距）。这样就实现了第一个和最后一个 item 的间距与其他 item 不同的效果。*/
public class ItemSpacingHelper {

    private int edgeSpacing  = 15;
    private int itemSpacing = 15;

    public void setItemWidth(ViewGroup parent, View itemView) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // Example: a 1080px parent at density 3 loses dpToPx(60) = 180px, so items are 900px wide.
        int itemWidth = parent.getWidth() - DensityUtil.dpToPx((edgeSpacing + itemSpacing) * 2);
        layoutParams.width = itemWidth;
        itemView.setLayoutParams(layoutParams);
    }
    //参数：itemPos：当前 item 的位置索引  itemCount：总的 item 数量
    public void applyItemSpacing(View itemView, int itemPos, int itemCount) {
        // 设置左右内边距
        int edgeSpacingPx = DensityUtil.dpToPx(edgeSpacing);
        // The 15dp side padding applies to every item, which leaves 30dp between the content of
        // neighbouring items.
        itemView.setPadding(edgeSpacingPx, 0, edgeSpacingPx, 0);

        // 设置 item 的边距
        int leftMargin = (itemPos == 0) ? DensityUtil.dpToPx(itemSpacing) + edgeSpacingPx : 0;
        int rightMargin = (itemPos == itemCount - 1) ? edgeSpacingPx + DensityUtil.dpToPx(itemSpacing) : 0;
        applyMargins(itemView, leftMargin, 0, rightMargin, 0);
    }


    private void applyMargins(View itemView, int start, int top, int end, int bottom) {
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        // setLayoutParams requests a new layout, so it is skipped when the margins already match.
        if ( marginParams.leftMargin != start || marginParams.topMargin != top ||
                marginParams.rightMargin != end || marginParams.bottomMargin != bottom ){
            marginParams.setMargins(start, top, end, bottom );
            itemView.setLayoutParams(marginParams);
        }
    }
}
