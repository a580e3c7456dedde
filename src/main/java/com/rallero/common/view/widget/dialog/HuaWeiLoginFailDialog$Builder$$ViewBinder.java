/*
 * Wires a HuaWeiLoginFailDialog.Builder to its inflated views. bind finds the edit field and the
 * text view by id and stores them on the target. It then gives three more views debouncing click
 * listeners that all forward to the target's onViewClicked, which tells them apart by view id.
 * unbind clears only the two view fields, and the click listeners stay attached to their views.
 */
package com.rallero.common.view.widget.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvevex.rallero.R;

public class HuaWeiLoginFailDialog$Builder$$ViewBinder<T extends HuaWeiLoginFailDialog.Builder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is not found under source, so a layout lacking any of
    // these ids fails here at bind time rather than later with a null field.
    view = finder.findRequiredView(source, R.id.fz, "field 'et_edit'");
    target.et_edit = finder.castView(view, R.id.fz, "field 'et_edit'");
    view = finder.findRequiredView(source, R.id.r7, "field 'tv_text'");
    target.tv_text = finder.castView(view, R.id.r7, "field 'tv_text'");
    view = finder.findRequiredView(source, R.id.i4, "method 'onViewClicked'");
    // DebouncingOnClickListener drops a click that arrives before the main thread has finished
    // handling the previous one, so a very fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.iw, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.mw, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.et_edit = null;
    target.tv_text = null;
  }
}
