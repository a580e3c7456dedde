/*
 * Connects a UnbindPhoneDialog.Builder to its layout. bind looks up each required view under
 * source by id and casts it into the matching builder field. It also sets debounced click
 * listeners that all call the builder's single onViewClicked(View), which tells the views apart by
 * id. unbind clears the view fields again.
 */
package com.rallero.common.view.widget.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvevex.rallero.R;
import com.rallero.business.indulge.view.StrokeTextView;

public class UnbindPhoneDialog$Builder$$ViewBinder<T extends UnbindPhoneDialog.Builder>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each findRequiredView fails with the quoted field or
    // method name when the id is absent, so a layout missing one of these views fails at bind
    // time.
    View view;
    view = finder.findRequiredView(source, R.id.ft, "field 'editPhone'");
    target.editPhone = finder.<EditText>castView(view, R.id.ft, "field 'editPhone'");
    view = finder.findRequiredView(source, R.id.fr, "field 'editIdentifyCode'");
    target.editIdentifyCode = finder.<EditText>castView(view, R.id.fr, "field 'editIdentifyCode'");
    view = finder.findRequiredView(source, R.id.qc, "field 'tvGetIdentifyCode' and method 'onViewClicked'");
    target.tvGetIdentifyCode = finder.<TextView>castView(view, R.id.qc, "field 'tvGetIdentifyCode'");
    // The debouncing listener drops further clicks that arrive in quick succession, so one tap
    // gives one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.qi, "field 'tv_identifyCode_title'");
    target.tv_identifyCode_title = finder.<TextView>castView(view, R.id.qi, "field 'tv_identifyCode_title'");
    view = finder.findRequiredView(source, R.id.r_, "field 'tv_title'");
    target.tv_title = finder.<StrokeTextView>castView(view, R.id.r_, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.qt, "field 'tv_phone_title'");
    target.tv_phone_title = finder.<TextView>castView(view, R.id.qt, "field 'tv_phone_title'");
    view = finder.findRequiredView(source, R.id.q5, "field 'tv_content'");
    target.tv_content = finder.<TextView>castView(view, R.id.q5, "field 'tv_content'");
    view = finder.findRequiredView(source, R.id.dj, "field 'btn_sure' and method 'onViewClicked'");
    target.btn_sure = finder.<Button>castView(view, R.id.dj, "field 'btn_sure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This view gets only a click handler and no field, so unbind below has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.i4, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only fields are cleared; the click listeners set in bind stay on the views.
    target.editPhone = null;
    target.editIdentifyCode = null;
    target.tvGetIdentifyCode = null;
    target.tv_identifyCode_title = null;
    target.tv_title = null;
    target.tv_phone_title = null;
    target.tv_content = null;
    target.btn_sure = null;
  }
}
