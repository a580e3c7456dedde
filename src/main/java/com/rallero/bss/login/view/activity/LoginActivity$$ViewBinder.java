/*
 * Connects LoginActivity to its layout. bind looks up eight views by id and stores five of them in
 * the activity's fields. Clicks from seven of the views are sent to the single onViewClicked
 * method, which tells them apart by view id. unbind clears the five fields but leaves the click
 * listeners on the views.
 */
package com.rallero.bss.login.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvevex.rallero.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks this id; i0 gets only a field and no click
    // listener, since its selected state is toggled through ll_bottom.
    view = finder.findRequiredView(source, R.id.i0, "field 'iv_check'");
    target.iv_check = finder.castView(view, R.id.i0, "field 'iv_check'");
    view = finder.findRequiredView(source, R.id.ih, "field 'iv_login_qq' and method 'onViewClicked'");
    target.iv_login_qq = finder.castView(view, R.id.ih, "field 'iv_login_qq'");
    // The debouncing listener drops taps that come in quick succession, so a double tap starts
    // only one login.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ii, "field 'iv_login_wechat' and method 'onViewClicked'");
    target.iv_login_wechat = finder.castView(view, R.id.ii, "field 'iv_login_wechat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ig, "field 'iv_login_phone' and method 'onViewClicked'");
    target.iv_login_phone = finder.castView(view, R.id.ig, "field 'iv_login_phone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.jp, "field 'll_bottom' and method 'onViewClicked'");
    // ll_bottom is kept as a plain View with no cast, because it serves as both the agreement
    // toggle target and the view the shake animation scales.
    target.ll_bottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // r3, qv and ix have no field; they are looked up only to forward their clicks.
    view = finder.findRequiredView(source, R.id.r3, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.qv, "method 'onViewClicked'");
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

  /**
   * Only the fields are nulled, so the activity must not use them after unbinding.
   */
  @Override public void unbind(T target) {
    target.iv_check = null;
    target.iv_login_qq = null;
    target.iv_login_wechat = null;
    target.iv_login_phone = null;
    target.ll_bottom = null;
  }
}
