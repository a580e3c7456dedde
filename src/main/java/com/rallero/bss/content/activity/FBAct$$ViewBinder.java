/*
 * Wires FBAct's views and clicks for ButterKnife. bind looks up each required view in source by
 * resource id and casts it into the matching target field. It also attaches debounced click
 * listeners that forward to target.onViewClicked. unbind later clears the four view fields.
 */
package com.rallero.bss.content.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvevex.rallero.R;

public class FBAct$$ViewBinder<T extends com.rallero.bss.content.activity.FBAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.recyclerview = finder.castView((View) finder.findRequiredView(source, R.id.mi, "field 'recyclerview'"), R.id.mi, "field 'recyclerview'");
    target.tvMiddle = finder.castView((View) finder.findRequiredView(source, R.id.qp, "field 'tvMiddle'"), R.id.qp, "field 'tvMiddle'");
    // The da view is looked up once and used twice: it is stored as btn_login_exit and also given
    // the click listener.
    view = (View) finder.findRequiredView(source, R.id.da, "field 'btn_login_exit' and method 'onViewClicked'");
    target.btn_login_exit = finder.castView(view, R.id.da, "field 'btn_login_exit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.status_bar = finder.castView((View) finder.findRequiredView(source, R.id.ob, "field 'status_bar'"), R.id.ob, "field 'status_bar'");
    // The ql view is not kept in any field; only its click is forwarded.
    view = (View) finder.findRequiredView(source, R.id.ql, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.recyclerview = null;
    target.tvMiddle = null;
    target.btn_login_exit = null;
    target.status_bar = null;
  }
}
