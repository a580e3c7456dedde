/*
 * Binds CommonH5Dialog.Builder to its view tree. tv_title is looked up as a required view, and
 * clicks on i4 go, debounced, to onViewClicked, which closes the dialog. unbind clears tv_title.
 */
package com.rallero.common.view.widget.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvevex.rallero.R;

public class CommonH5Dialog$Builder$$ViewBinder<T extends CommonH5Dialog.Builder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.r_, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.r_, "field 'tv_title'");
    // i4 has a click handler but no field.
    view = finder.findRequiredView(source, R.id.i4, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tv_title = null;
  }
}
