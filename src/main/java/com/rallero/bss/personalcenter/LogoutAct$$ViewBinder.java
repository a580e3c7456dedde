/*
 * Connects LogoutAct's annotated view fields and its click handler to the inflated layout. bind
 * looks up each id in source and casts the view into the matching field of target. For the seven
 * clickable ids it also attaches a DebouncingOnClickListener that passes the clicked view to
 * target.onViewClicked, which switches on the view's id. unbind sets the eleven view fields back
 * to null.
 */
package com.rallero.bss.personalcenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvevex.rallero.R;

/**
 * T is bounded by LogoutAct, so the package-visible fields and onViewClicked can be reached
 * without a cast.
 */
public class LogoutAct$$ViewBinder<T extends LogoutAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source; the quoted text names the field or
    // method in that error.
    view = finder.findRequiredView(source, R.id.gd, "field 'first'");
    target.first = finder.castView(view, R.id.gd, "field 'first'");
    view = finder.findRequiredView(source, R.id.nb, "field 'second'");
    target.second = finder.castView(view, R.id.nb, "field 'second'");
    view = finder.findRequiredView(source, R.id.ob, "field 'status_bar'");
    target.status_bar = finder.castView(view, R.id.ob, "field 'status_bar'");
    // This view is both stored in iv_check and made clickable, so it gets a field and a listener.
    view = finder.findRequiredView(source, R.id.i0, "field 'iv_check' and method 'onViewClicked'");
    target.iv_check = finder.castView(view, R.id.i0, "field 'iv_check'");
    // ButterKnife's DebouncingOnClickListener suppresses repeated clicks before calling doClick;
    // every listener here passes the clicked view on unchanged.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.i1, "field 'iv_check_line'");
    target.iv_check_line = finder.castView(view, R.id.i1, "field 'iv_check_line'");
    view = finder.findRequiredView(source, R.id.dg, "field 'btn_logout_next' and method 'onViewClicked'");
    target.btn_logout_next = finder.castView(view, R.id.dg, "field 'btn_logout_next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.de, "field 'btn_logout_cancel' and method 'onViewClicked'");
    target.btn_logout_cancel = finder.castView(view, R.id.de, "field 'btn_logout_cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dd, "field 'btn_logout' and method 'onViewClicked'");
    target.btn_logout = finder.castView(view, R.id.dd, "field 'btn_logout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.df, "field 'btn_logout_cancel_second' and method 'onViewClicked'");
    target.btn_logout_cancel_second = finder.castView(view, R.id.df, "field 'btn_logout_cancel_second'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.r3, "field 'tv_service_agreement' and method 'onViewClicked'");
    target.tv_service_agreement = finder.castView(view, R.id.r3, "field 'tv_service_agreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.qp, "field 'tvMiddle'");
    target.tvMiddle = finder.castView(view, R.id.qp, "field 'tvMiddle'");
    // ql has no field in LogoutAct, only a click listener, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ql, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.first = null;
    target.second = null;
    target.status_bar = null;
    target.iv_check = null;
    target.iv_check_line = null;
    target.btn_logout_next = null;
    target.btn_logout_cancel = null;
    target.btn_logout = null;
    target.btn_logout_cancel_second = null;
    target.tv_service_agreement = null;
    target.tvMiddle = null;
  }
}
