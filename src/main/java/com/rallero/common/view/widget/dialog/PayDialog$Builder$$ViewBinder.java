/*
 * Connects a PayDialog.Builder to its layout. bind stores the title view on the target and gives
 * three views debouncing click listeners that forward to onViewClicked, where the view id decides
 * between cancel and the two payment choices. unbind clears only text_title, and the listeners
 * stay on their views.
 */
package com.rallero.common.view.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvevex.rallero.R;

public class PayDialog$Builder$$ViewBinder<T extends PayDialog.Builder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.p2, "field 'text_title'");
    target.text_title = finder.castView(view, R.id.p2, "field 'text_title'");
    // This debounce works separately from ClickUtil.isValidClick in onViewClicked, so a click must
    // pass both before any PayCallback method runs.
    view = finder.findRequiredView(source, R.id.i4, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.oz, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.p0, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.text_title = null;
  }
}
