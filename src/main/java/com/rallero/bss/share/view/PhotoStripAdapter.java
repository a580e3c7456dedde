/*
 * Shows ShareData images in a strip, with an indicator image that marks the one selected position;
 * CarouselController sets that position through setSelectedIndex. Each item's width is set once,
 * when its holder is created, and its margins are set on every bind through ItemSpacingHelper, so
 * the first and last items get the extra outer margin.
 */
package com.rallero.bss.share.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvevex.rallero.R;
import com.rallero.bss.share.ShareData;

import java.util.ArrayList;
import java.util.List;

/*
* 记录当前选中索引 selectedIndex
* 通过spacingHelper更新item的宽度和边距
* bindPhotoHolder()：绑定数据到 ViewHolder，利用 selectedIndex 判断是否为当前选中项，更新 ImageView。
* onBindViewHolder(holder, position)：直接调用 bindPhotoHolder()。
* setSelectedIndex(int index)：设置当前选中项的索引。
*
* */
public class PhotoStripAdapter extends RecyclerView.Adapter<PhotoStripAdapter.PhotoViewHolder> {

    /**
     * The adapter's own copy of the list passed to the constructor; a null or empty argument
     * leaves it empty.
     */
    private List<ShareData> items = new ArrayList<>();
    /**
     * Starts at 0, so the first item shows as selected until told otherwise.
     */
    private int selectedIndex;
    private ItemSpacingHelper spacingHelper = new ItemSpacingHelper();

    public PhotoStripAdapter(List<ShareData> datas) {
        if (datas != null && datas.size() > 0) {
            items.addAll(datas);
        }
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        // Rebinds every item so that both the old and the new selected position switch their
        // indicator.
        notifyDataSetChanged();
    }

    public PhotoViewHolder createPhotoHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.e6, parent, false);
        // parent is the RecyclerView, so the width depends on its measured width at the time of
        // inflation.
        spacingHelper.setItemWidth(parent, view);
        return new PhotoViewHolder(view);
    }

    public void bindPhotoHolder(PhotoViewHolder holder, final int position) {
        // Margins are applied again on each bind because a recycled holder may earlier have shown
        // the first or last item.
        spacingHelper.applyItemSpacing(holder.itemView, position, getItemCount());
        if (selectedIndex == position) {
            holder.indicator.setImageResource(R.drawable.fz);
        } else {
            holder.indicator.setImageResource(R.drawable.cf);
        }
        holder.image.setImageBitmap(items.get(position).getImage());
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }


    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        bindPhotoHolder(holder, position);
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPhotoHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Non-static inner class that holds the photo view and the selection indicator, both looked up
     * by id once per holder.
     */
    public class PhotoViewHolder extends RecyclerView.ViewHolder {

        public final ImageView image;
        private final ImageView indicator;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            this.image = (ImageView) itemView.findViewById(R.id.hi);
            this.indicator = (ImageView) itemView.findViewById(R.id.i2);
        }

    }
}
