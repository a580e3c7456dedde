/*
 * Binds a GiftDialog.Builder. The code input at R.id.g0 is stored in et_gift_code, and clicks on
 * R.id.i4 and R.id.cz both call onViewClicked through debouncing listeners. unbind clears only
 * et_gift_code.
 */
package com.rallero.common.view.widget.dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvevex.rallero.R;

public class GiftDialog$Builder$$ViewBinder<T extends GiftDialog.Builder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing, so while the builder is bound, onViewClicked
    // can read et_gift_code without a null check.
    view = finder.findRequiredView(source, R.id.g0, "field 'et_gift_code'");
    target.et_gift_code = finder.castView(view, R.id.g0, "field 'et_gift_code'");
    view = finder.findRequiredView(source, R.id.i4, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.cz, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.et_gift_code = null;
  }
}
