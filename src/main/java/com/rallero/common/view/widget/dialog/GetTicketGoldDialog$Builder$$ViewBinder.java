/*
 * Binds a GetTicketGoldDialog.Builder to its layout. Six views (two ConstraintLayouts, two
 * TextViews and two ImageViews) are looked up by id, cast to their field types and stored on the
 * builder. R.id.of gets a debouncing click listener that calls onViewClicked. unbind sets those
 * six fields to null but leaves the click listener on its view.
 */
package com.rallero.common.view.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvevex.rallero.R;

public class GetTicketGoldDialog$Builder$$ViewBinder<T extends GetTicketGoldDialog.Builder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when an id is absent, and castView checks each view against the
    // field's declared type, so the layout must hold a view of the matching type for every id.
    view = finder.findRequiredView(source, R.id.ja, "field 'lay_congratulations_gold'");
    target.lay_congratulations_gold = finder.castView(view, R.id.ja, "field 'lay_congratulations_gold'");
    view = finder.findRequiredView(source, R.id.jb, "field 'lay_congratulations_ticket'");
    target.lay_congratulations_ticket = finder.castView(view, R.id.jb, "field 'lay_congratulations_ticket'");
    view = finder.findRequiredView(source, R.id.gz, "field 'tv_gold'");
    target.tv_gold = finder.castView(view, R.id.gz, "field 'tv_gold'");
    view = finder.findRequiredView(source, R.id.p9, "field 'tv_ticket'");
    target.tv_ticket = finder.castView(view, R.id.p9, "field 'tv_ticket'");
    view = finder.findRequiredView(source, R.id.cp, "field 'blowout_gold'");
    target.blowout_gold = finder.castView(view, R.id.cp, "field 'blowout_gold'");
    view = finder.findRequiredView(source, R.id.cq, "field 'blowout_ticket'");
    target.blowout_ticket = finder.castView(view, R.id.cq, "field 'blowout_ticket'");
    view = finder.findRequiredView(source, R.id.of, "method 'onViewClicked'");
    // The debouncing wrapper ignores rapid repeat clicks, so a quick double tap reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.lay_congratulations_gold = null;
    target.lay_congratulations_ticket = null;
    target.tv_gold = null;
    target.tv_ticket = null;
    target.blowout_gold = null;
    target.blowout_ticket = null;
  }
}
