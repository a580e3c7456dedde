/*
 * Fills the eight view fields of a daily-task row holder from its inflated row, and clears them
 * again. bind looks up each view by id in the source, casts it to the field's widget type and
 * assigns it. unbind sets the same fields to null so the holder no longer refers to the row's
 * views. Each quoted field name is only a description that the lookup and the cast use in their
 * error messages.
 */
package com.rallero.common.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvevex.rallero.R;

/**
 * 日常任务
 */
public class TaskAdapter$DailyViewHolder$$ViewBinder<T extends TaskAdapter.DailyViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null when the id is absent, so every field
        // is set once bind returns.
        view = (View) finder.findRequiredView(source, R.id.la, "field 'name'");
        target.name = (TextView) finder.castView(view, R.id.la, "field 'name'");
        view = (View) finder.findRequiredView(source, com.kwad.sdk.R.id.icon, "field 'icon'");
        target.icon = (ImageView) finder.castView(view, com.kwad.sdk.R.id.icon, "field 'icon'");
        view = (View) finder.findRequiredView(source, R.id.ln, "field 'num'");
        target.num = (TextView) finder.castView(view, R.id.ln, "field 'num'");
        view = (View) finder.findRequiredView(source, R.id.jj, "field 'level'");
        target.level = (TextView) finder.castView(view, R.id.jj, "field 'level'");
        view = (View) finder.findRequiredView(source, R.id.lc, "field 'need'");
        target.need = (TextView) finder.castView(view, R.id.lc, "field 'need'");
        view = (View) finder.findRequiredView(source, R.id.g6, "field 'exp'");
        target.exp = (TextView) finder.castView(view, R.id.g6, "field 'exp'");
        view = (View) finder.findRequiredView(source, R.id.oa, "field 'status'");
        target.status = (TextView) finder.castView(view, R.id.oa, "field 'status'");
        // The progress bar id matches the one in the progress-row holder, which is harmless
        // because each lookup searches only this row's views.
        view = (View) finder.findRequiredView(source, R.id.m_, "field 'progress'");
        target.progress = (ProgressBar) finder.castView(view, R.id.m_, "field 'progress'");
    }

    @Override
    public void unbind(T target) {
        target.name = null;
        target.icon = null;
        target.num = null;
        target.level = null;
        target.need = null;
        target.exp = null;
        target.status = null;
        target.progress = null;
    }
}
