/*
 * Connects BindDialog.Builder to its layout. bind looks up three required views, stores each in a
 * builder field and sends their clicks, debounced, to onViewClicked. unbind nulls the three fields
 * and leaves the listeners in place.
 */
package com.rallero.common.view.widget.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvevex.rallero.R;

public class BindDialog$Builder$$ViewBinder<T extends BindDialog.Builder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports this description string if the id is missing from source.
    view = finder.findRequiredView(source, R.id.d5, "field 'btn_bind_account' and method 'onViewClicked'");
    target.btn_bind_account = finder.castView(view, R.id.d5, "field 'btn_bind_account'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.d6, "field 'btn_bind_close' and method 'onViewClicked'");
    target.btn_bind_close = finder.castView(view, R.id.d6, "field 'btn_bind_close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ez, "field 'dialog_bind_close' and method 'onViewClicked'");
    target.dialog_bind_close = finder.castView(view, R.id.ez, "field 'dialog_bind_close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Reached through ButterKnife.unbind when BindDialog is dismissed.
    target.btn_bind_account = null;
    target.btn_bind_close = null;
    target.dialog_bind_close = null;
  }
}
