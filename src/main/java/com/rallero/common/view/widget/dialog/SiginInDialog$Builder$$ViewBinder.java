/*
 * Connects the sign-in sheet layout to SiginInDialog.Builder. bind stores the recycler, the
 * lastDay and signined text views and the draw image in builder fields. It gives the fl and i4
 * views debounced click listeners that forward to onViewClicked. unbind nulls the four fields
 * again, so the builder stops holding the layout's views.
 */
package com.rallero.common.view.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvevex.rallero.R;

public class SiginInDialog$Builder$$ViewBinder<T extends SiginInDialog.Builder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.mg,
        "field 'recyclerView'"), R.id.mg, "field 'recyclerView'");
    target.lastDay = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.j_, "field 'lastDay'"),
        R.id.j_, "field 'lastDay'");
    // A single lookup serves two roles: the same view becomes the draw field and receives the
    // click listener.
    view = (View) finder.findRequiredView(source, R.id.fl, "field 'draw' and method 'onViewClicked'");
    target.draw = (ImageView) finder.castView(view, R.id.fl, "field 'draw'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.signined = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.nj, "field 'signined'"),
        R.id.nj, "field 'signined'");
    ((View) finder.findRequiredView(source, R.id.i4, "method 'onViewClicked'"))
        .setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.lastDay = null;
    target.draw = null;
    target.signined = null;
  }
}
