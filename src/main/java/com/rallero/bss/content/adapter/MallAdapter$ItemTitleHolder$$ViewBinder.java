/*
 * Sets MallAdapter.ItemTitleHolder.tv_title from the view with id R.id.r_ when the holder is
 * built, and clears it on unbind. Both layouts MallAdapter creates this holder from need that id,
 * or binding fails.
 */
package com.rallero.bss.content.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvevex.rallero.R;

public class MallAdapter$ItemTitleHolder$$ViewBinder<T extends MallAdapter.ItemTitleHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.r_, "field 'tv_title'");
        target.tv_title = finder.castView(view, R.id.r_, "field 'tv_title'");
    }

    @Override
    public void unbind(T target) {
        target.tv_title = null;
    }
}
