/*
 * Finds FeedbackAdapter.ViewHolder's single text view by id, throwing with the field name when it
 * is missing, and nulls it on unbind.
 */
package com.rallero.common.view.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dorvevex.rallero.R;

public class FeedbackAdapter$ViewHolder$$ViewBinder<T extends FeedbackAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.r7, "field 'tv_text'");
        target.tv_text = finder.castView(view, R.id.r7, "field 'tv_text'");
    }

    @Override public void unbind(T target) {
        target.tv_text = null;
    }
}
