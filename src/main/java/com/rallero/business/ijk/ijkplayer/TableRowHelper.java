/*
 * Adds name/value rows to a TableLayout and updates them later. addLabeledRow and addDefaultRow
 * both end in addRow, which inflates a row layout, binds its text and appends it to the table. The
 * row's two TextViews are looked up once and cached in a holder stored as the view's tag, so
 * setRowValue can update a returned row without searching again.
 */
package com.rallero.business.ijk.ijkplayer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import com.rallero.business.R;

public class TableRowHelper {

    /**
     * Either TextView can be null when the row layout lacks that id; the setters then do nothing.
     */
    private static class ViewHolder {
        public TextView nameView;
        public TextView valueView;

        public void setName(String name) {
            if (nameView != null) {
                nameView.setText(name);
            }
        }

        public void setValue(String value) {
            if (valueView != null) {
                valueView.setText(value);
            }
        }
    }

    private Context context;
    /**
     * container and table reference the same TableLayout passed to the constructor.
     */
    public ViewGroup container;
    public TableLayout table;

    public TableRowHelper(Context context, TableLayout tableLayout) {
        this.context = context;
        this.container = tableLayout;
        this.table = tableLayout;
    }

    public View addDefaultRow(String name, String value) {
        return addRow(R.layout.table_media_info_row2, name, value);
    }

    public View addLabeledRow(int labelRes, String value) {
        return addDefaultRow(context.getString(labelRes), value);
    }

    public View addRow(int layout, String name, String value) {
        // Passing the table as parent with attachToRoot false gives the row the table's layout
        // params without attaching it; addView below attaches it, and the cast requires the
        // layout's root to be a ViewGroup.
        ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(layout, table, false);
        bindRow(view, name, value);
        table.addView(view);
        return view;
    }

    /**
     * The tag must be unused or already a ViewHolder; any other tag object makes the cast throw
     * ClassCastException.
     */
    public ViewHolder getViewHolder(View view) {
        ViewHolder vh = (ViewHolder) view.getTag();
        if (vh == null) {
            vh = new ViewHolder();
            vh.nameView = view.findViewById(R.id.name);
            vh.valueView = view.findViewById(R.id.value);
            view.setTag(vh);
        }
        return vh;
    }

    public void bindRow(View view, String name, String value) {
        ViewHolder vh = getViewHolder(view);
        vh.setName(name);
        vh.setValue(value);
    }

    public void setRowValue(View view, String value) {
        ViewHolder vh = getViewHolder(view);
        vh.setValue(value);
    }
}
