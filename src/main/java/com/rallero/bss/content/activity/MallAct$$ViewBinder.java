/*
 * Binds MallAct's five view fields for ButterKnife. bind finds each required view in source by
 * resource id and casts it into the target field, and unbind sets all five back to null. No click
 * listeners are attached here.
 */
package com.rallero.bss.content.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorvevex.rallero.R;

public class MallAct$$ViewBinder<T extends com.rallero.bss.content.activity.MallAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.mi, "field 'mRecyclerView'"), R.id.mi, "field 'mRecyclerView'");
    target.swiperefreshlayout = finder.castView((View) finder.findRequiredView(source, R.id.oi, "field 'swiperefreshlayout'"), R.id.oi, "field 'swiperefreshlayout'");
    target.tv_left = finder.castView((View) finder.findRequiredView(source, R.id.ql, "field 'tv_left'"), R.id.ql, "field 'tv_left'");
    target.tv_middle = finder.castView((View) finder.findRequiredView(source, R.id.qp, "field 'tv_middle'"), R.id.qp, "field 'tv_middle'");
    target.fl_title = finder.castView((View) finder.findRequiredView(source, R.id.gn, "field 'fl_title'"), R.id.gn, "field 'fl_title'");
  }

  /**
   * Once unbind has run these fields are null, which MallAct.onDataLoaded checks for
   * swiperefreshlayout before using it.
   */
  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.swiperefreshlayout = null;
    target.tv_left = null;
    target.tv_middle = null;
    target.fl_title = null;
  }
}
