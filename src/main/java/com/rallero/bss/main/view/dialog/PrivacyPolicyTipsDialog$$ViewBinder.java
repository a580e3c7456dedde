/*
 * Connects five views of a PrivacyPolicyTipsDialog to its onClick method when ButterKnife.bind
 * runs on the dialog's inflated layout. Each id is looked up with findRequiredView, which throws
 * if the view is absent. Each view then gets a DebouncingOnClickListener that passes the clicked
 * view to target.onClick, where the id decides the action.
 */
package com.rallero.bss.main.view.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvevex.rallero.R;

public class PrivacyPolicyTipsDialog$$ViewBinder<T extends PrivacyPolicyTipsDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only appears in the error raised when this id is missing from the
    // layout.
    view = (View) finder.findRequiredView(source, R.id.i4, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.r3, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.qv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.cx, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.d0, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nothing is released here; the listeners are left attached to the views.
   */
  @Override public void unbind(T target) {
  }
}
