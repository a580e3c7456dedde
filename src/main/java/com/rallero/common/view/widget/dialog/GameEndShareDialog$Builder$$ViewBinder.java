/*
 * Binds a GameEndShareDialog.Builder to its layout. The video view at R.id.s6 goes into
 * view_video, and clicks on R.id.r1, R.id.r4 and R.id.i4 all reach onViewClicked through
 * debouncing listeners. unbind is reached through ButterKnife.unbind when the builder releases on
 * dismiss, and it sets only view_video back to null.
 */
package com.rallero.common.view.widget.dialog;

import android.view.View;
import android.widget.VideoView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvevex.rallero.R;

public class GameEndShareDialog$Builder$$ViewBinder<T extends GameEndShareDialog.Builder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when an id is missing, so the layout must contain all four of these
    // views.
    view = finder.findRequiredView(source, R.id.s6, "field 'view_video'");
    target.view_video = finder.castView(view, R.id.s6, "field 'view_video'");
    view = finder.findRequiredView(source, R.id.r1, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.r4, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.i4, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.view_video = null;
  }
}
