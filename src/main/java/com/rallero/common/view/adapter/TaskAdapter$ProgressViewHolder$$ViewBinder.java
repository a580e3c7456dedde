/*
 * Binds the progress-row holder's milestone container and progress bar by id on bind, and sets
 * both fields back to null on unbind, using the same lookup-then-cast steps as the daily-row
 * binder.
 */
package com.rallero.common.view.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.dorvevex.rallero.R;

/**
 * 进度任务
 */
public class TaskAdapter$ProgressViewHolder$$ViewBinder<T extends TaskAdapter.ProgressViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        // lay_need is the container that TaskAdapter empties and refills with milestone views on
        // every bind.
        view = (View) finder.findRequiredView(source, R.id.jd, "field 'lay_need'");
        target.lay_need = (LinearLayout) finder.castView(view, R.id.jd, "field 'lay_need'");
        view = (View) finder.findRequiredView(source, R.id.m_, "field 'progress'");
        target.progress = (ProgressBar) finder.castView(view, R.id.m_, "field 'progress'");
    }

    @Override
    public void unbind(T target) {
        target.lay_need = null;
        target.progress = null;
    }
}
