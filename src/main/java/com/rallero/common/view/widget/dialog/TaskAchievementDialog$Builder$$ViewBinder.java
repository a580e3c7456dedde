/*
 * Connects the task and achievement sheet layout to TaskAchievementDialog.Builder. bind stores the
 * two tab text views, the two lists, root_layout and rl_top in builder fields. It gives the two
 * tabs and the i4 view debounced click listeners that forward to onViewClicked. unbind nulls all
 * six fields but leaves the listeners on the views.
 */
package com.rallero.common.view.widget.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvevex.rallero.R;

public class TaskAchievementDialog$Builder$$ViewBinder<T extends TaskAchievementDialog.Builder>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The local view is reused so that each tab lookup is both the stored field and the view that
    // receives the listener.
    View view;
    view = (View) finder.findRequiredView(source, R.id.pd, "field 'today' and method 'onViewClicked'");
    target.today = (TextView) finder.castView(view, R.id.pd, "field 'today'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.as, "field 'achievement' and method 'onViewClicked'");
    target.achievement = (TextView) finder.castView(view, R.id.as, "field 'achievement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The lists and containers are required lookups without listeners; a missing id or a view of
    // another type fails during bind with the quoted description.
    target.taskRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.oq,
        "field 'taskRecyclerView'"), R.id.oq, "field 'taskRecyclerView'");
    target.achieveRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.ar,
        "field 'achieveRecyclerView'"), R.id.ar, "field 'achieveRecyclerView'");
    target.root_layout = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.mw,
        "field 'root_layout'"), R.id.mw, "field 'root_layout'");
    target.rl_top = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.mt,
        "field 'rl_top'"), R.id.mt, "field 'rl_top'");
    ((View) finder.findRequiredView(source, R.id.i4, "method 'onViewClicked'"))
        .setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * After this, a tab tap would still reach onViewClicked, which reads these now-null fields.
   */
  @Override public void unbind(T target) {
    target.today = null;
    target.achievement = null;
    target.taskRecyclerView = null;
    target.achieveRecyclerView = null;
    target.root_layout = null;
    target.rl_top = null;
  }
}
