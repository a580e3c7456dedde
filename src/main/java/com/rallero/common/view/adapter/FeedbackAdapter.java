/*
 * Lists FeedbackBean texts as toggleable items. Tapping an item flips that bean's isSelected flag
 * and rebinds every row. Binding mirrors the flag into the text view's selected state. The
 * selection lives in the beans themselves, so getItems lets a caller read which entries were
 * picked.
 */
package com.rallero.common.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorvevex.rallero.R;
import com.rallero.common.bean.FeedbackBean;

import java.util.List;

public class FeedbackAdapter extends RecyclerView.Adapter {

    /**
     * bindItem reads this without a null check. getItemCount returns zero for null, so no row is
     * bound in that case.
     */
    private List<FeedbackBean> items;

    public FeedbackAdapter(List<FeedbackBean> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    public List<FeedbackBean> getItems() {
        return items;
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bp, parent, false));
        return holder;
    }

    public void bindItem(ViewHolder holder, int position) {
        final FeedbackBean feedback = items.get(position);

        holder.tv_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is stored on the bean, so the choice survives view recycling.
                // notifyDataSetChanged then redraws all rows, not just the tapped one.
                feedback.isSelected = !feedback.isSelected;
                notifyDataSetChanged();
            }
        });

        holder.tv_text.setText(feedback.text + "");


        // Set on every bind, so a reused holder never keeps another item's selected state.
        holder.tv_text.setSelected(feedback.isSelected);

    }



    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.r7)
        TextView tv_text;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
