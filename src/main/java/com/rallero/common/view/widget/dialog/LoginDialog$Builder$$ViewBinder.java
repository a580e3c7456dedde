/*
 * Connects a LoginDialog.Builder to its inflated layout. bind stores five views on the target: the
 * phone and code inputs, the get-code text, the title and the confirm button. Clicks from the
 * get-code text, the confirm button and one view with no field are routed to onViewClicked through
 * debouncing listeners. unbind nulls all five fields, so the Builder's null checks in the
 * countdown and clearIdentifyCode treat the views as gone.
 */
package com.rallero.common.view.widget.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvevex.rallero.R;

public class LoginDialog$Builder$$ViewBinder<T extends LoginDialog.Builder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ft, "field 'editPhone'");
    target.editPhone = finder.castView(view, R.id.ft, "field 'editPhone'");
    view = finder.findRequiredView(source, R.id.fr, "field 'editIdentifyCode'");
    target.editIdentifyCode = finder.castView(view, R.id.fr, "field 'editIdentifyCode'");
    // One View instance is both stored in tvGetIdentifyCode and given the click listener, and the
    // description names both uses so a missing id reports them in one error.
    view = finder.findRequiredView(source, R.id.qc, "field 'tvGetIdentifyCode' and method 'onViewClicked'");
    target.tvGetIdentifyCode = finder.castView(view, R.id.qc, "field 'tvGetIdentifyCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.iy, "field 'iv_title'");
    target.iv_title = finder.castView(view, R.id.iy, "field 'iv_title'");
    view = finder.findRequiredView(source, R.id.dj, "field 'btn_sure' and method 'onViewClicked'");
    target.btn_sure = finder.castView(view, R.id.dj, "field 'btn_sure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.i4, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Runs from ButterKnife.unbind in the Builder's onDismissed. After this, a countdown tick that
   * still arrives finds tvGetIdentifyCode null and skips its update.
   */
  @Override public void unbind(T target) {
    target.editPhone = null;
    target.editIdentifyCode = null;
    target.tvGetIdentifyCode = null;
    target.iv_title = null;
    target.btn_sure = null;
  }
}
