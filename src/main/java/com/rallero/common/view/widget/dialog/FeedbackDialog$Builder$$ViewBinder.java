/*
 * Connects a FeedbackDialog.Builder to the views under a given source. bind looks up the recycler
 * view and the edit field by id and stores them in the builder, then sends clicks on R.id.i4 and
 * R.id.d1 to onViewClicked through debouncing listeners. unbind clears only the two view fields
 * and leaves the listeners on their views.
 */
package com.rallero.common.view.widget.dialog;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvevex.rallero.R;

public class FeedbackDialog$Builder$$ViewBinder<T extends FeedbackDialog.Builder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent instead of returning null, so each of these
    // views must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.mh, "field 'recycler_view'");
    target.recycler_view = finder.castView(view, R.id.mh, "field 'recycler_view'");
    view = finder.findRequiredView(source, R.id.fz, "field 'et_edit'");
    target.et_edit = finder.castView(view, R.id.fz, "field 'et_edit'");
    view = finder.findRequiredView(source, R.id.i4, "method 'onViewClicked'");
    // Both click ids share one target method, which tells them apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.d1, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.recycler_view = null;
    target.et_edit = null;
  }
}
