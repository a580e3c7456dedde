/*
 * Assigns ExchangeAdapter.ItemEmptyHolder.tvTitle from the row view's R.id.r_ when the holder's
 * constructor calls ButterKnife.bind, and clears it again on unbind.
 */
package com.rallero.bss.content.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvevex.rallero.R;

public class ExchangeAdapter$ItemEmptyHolder$$ViewBinder<T extends ExchangeAdapter.ItemEmptyHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Fails with an error naming the field if the row view has no view with that id.
        view = finder.findRequiredView(source, R.id.r_, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.r_, "field 'tvTitle'");
    }

    @Override
    public void unbind(T target) {
        target.tvTitle = null;
    }
}
