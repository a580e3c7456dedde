/*
 * Binds SettingAboutAct's views for ButterKnife. bind looks up the list, title and status bar
 * views by id, stores them in the target's fields, and routes the back button's clicks to
 * onViewClicked. unbind clears the three fields but leaves the click listener in place.
 */
package com.rallero.bss.personalcenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvevex.rallero.R;

public class SettingAboutAct$$ViewBinder<T extends SettingAboutAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T t, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.mi, "field 'recyclerview'");
        t.recyclerview = finder.castView(view, R.id.mi, "field 'recyclerview'");
        view = finder.findRequiredView(source, R.id.qp, "field 'tvMiddle'");
        t.tvMiddle = finder.castView(view, R.id.qp, "field 'tvMiddle'");
        view = finder.findRequiredView(source, R.id.ob, "field 'status_bar'");
        t.status_bar = finder.castView(view, R.id.ob, "field 'status_bar'");
        view = finder.findRequiredView(source, R.id.ql, "method 'onViewClicked'");
        // DebouncingOnClickListener drops repeated clicks that arrive before the previous one has
        // been cleared.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                t.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.recyclerview = null;
        target.tvMiddle = null;
        target.status_bar  = null;
    }
}
