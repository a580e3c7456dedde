/*
 * Connects the test layout to TestDialog.Builder. bind stores the iv1 image view and the video
 * view in builder fields. It gives nine views, po through pw, debounced click listeners that all
 * forward to onViewClicked. unbind nulls only iv1 and video; the listeners stay on the views.
 */
package com.rallero.common.view.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvevex.rallero.R;

public class TestDialog$Builder$$ViewBinder<T extends TestDialog.Builder> implements ButterKnife.ViewBinder<T> {
  /**
   * ButterKnife's DebouncingOnClickListener shares one enabled flag across all its instances and
   * re-enables it with a posted runnable, so near-simultaneous taps on different buttons produce
   * one call.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.iv1 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.hv, "field 'iv1'"),
        R.id.hv, "field 'iv1'");
    // castView fails if the view at rv is not a VideoView, and the same holds for the image at hv.
    target.video = (VideoView) finder.castView((View) finder.findRequiredView(source, R.id.rv, "field 'video'"),
        R.id.rv, "field 'video'");
    ((View) finder.findRequiredView(source, R.id.po, "method 'onViewClicked'"))
        .setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    ((View) finder.findRequiredView(source, R.id.pp, "method 'onViewClicked'"))
        .setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    ((View) finder.findRequiredView(source, R.id.pq, "method 'onViewClicked'"))
        .setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    ((View) finder.findRequiredView(source, R.id.pr, "method 'onViewClicked'"))
        .setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    ((View) finder.findRequiredView(source, R.id.ps, "method 'onViewClicked'"))
        .setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    ((View) finder.findRequiredView(source, R.id.pt, "method 'onViewClicked'"))
        .setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    ((View) finder.findRequiredView(source, R.id.pu, "method 'onViewClicked'"))
        .setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    ((View) finder.findRequiredView(source, R.id.pv, "method 'onViewClicked'"))
        .setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    ((View) finder.findRequiredView(source, R.id.pw, "method 'onViewClicked'"))
        .setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Only the two fields are cleared; the nine click listeners remain attached.
   */
  @Override public void unbind(T target) {
    target.iv1 = null;
    target.video = null;
  }
}
