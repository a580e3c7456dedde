/*
 * Attaches BindAccountDialog.Builder to its inflated layout. bind looks up each view by id in
 * source, stores five of them in the builder's fields and routes clicks on five views to
 * onViewClicked. unbind clears only the field references.
 */
package com.rallero.common.view.widget.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvevex.rallero.R;

public class BindAccountDialog$Builder$$ViewBinder<T extends BindAccountDialog.Builder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the view is missing, and the quoted description names what was
    // being bound in that error.
    view = finder.findRequiredView(source, R.id.iy, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.iy, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.r_, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.r_, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.qs, "field 'tv_phone' and method 'onViewClicked'");
    target.tv_phone = finder.castView(view, R.id.qs, "field 'tv_phone'");
    // DebouncingOnClickListener filters rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.qy, "field 'tv_qq' and method 'onViewClicked'");
    target.tv_qq = finder.castView(view, R.id.qy, "field 'tv_qq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.j2, "field 'iv_wechat' and method 'onViewClicked'");
    target.iv_wechat = finder.castView(view, R.id.j2, "field 'iv_wechat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // i4 and ix get a click listener but no field.
    view = finder.findRequiredView(source, R.id.i4, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ix, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The listeners set in bind stay on the views; only the builder's references are cleared.
    target.tvTitle = null;
    target.tvContent = null;
    target.tv_phone = null;
    target.tv_qq = null;
    target.iv_wechat = null;
  }
}
