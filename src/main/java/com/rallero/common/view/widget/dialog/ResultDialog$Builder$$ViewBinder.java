/*
 * Connects a ResultDialog.Builder to its layout. bind stores two title text views and an image
 * view on the target, then routes clicks from a close view and the confirm view to onViewClicked
 * through debouncing listeners. Each lookup uses findRequiredView, so a layout missing any of the
 * five ids fails during bind. unbind clears the three stored views, while the listeners stay in
 * place.
 */
package com.rallero.common.view.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvevex.rallero.R;

public class ResultDialog$Builder$$ViewBinder<T extends ResultDialog.Builder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iy, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.iy, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ra, "field 'tvTitle1'");
    target.tvTitle1 = finder.castView(view, R.id.ra, "field 'tvTitle1'");
    view = finder.findRequiredView(source, R.id.hx, "field 'iv_baoxiang'");
    target.iv_baoxiang = finder.castView(view, R.id.hx, "field 'iv_baoxiang'");
    view = finder.findRequiredView(source, R.id.i4, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    // The debounce drops a second tap that arrives before the main thread has handled the first,
    // so one quick double tap on confirm does not run the confirm path twice.
    view = finder.findRequiredView(source, R.id.dj, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvTitle1 = null;
    target.iv_baoxiang = null;
  }
}
