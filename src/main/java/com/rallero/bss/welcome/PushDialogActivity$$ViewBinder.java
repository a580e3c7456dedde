/*
 * Binds PushDialogActivity's annotated view fields. bind looks up each view by resource id in the
 * source and casts it to the field's type, and unbind clears all seven fields. findRequiredView
 * fails, with the quoted field name in its message, when an id is missing from the source, so
 * these ids must stay in step with the layout and with the @Bind annotations.
 */
package com.rallero.bss.welcome;

import android.view.View;

import butterknife.ButterKnife;

import com.dorvevex.rallero.R;

public class PushDialogActivity$$ViewBinder<T extends PushDialogActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One variable is reused for every lookup; castView takes its target type from the field
        // it is assigned to.
        View view;
        view = finder.findRequiredView(source, R.id.s4, "field 'view_top'");
        target.view_top = finder.castView(view, R.id.s4, "field 'view_top'");
        view = finder.findRequiredView(source, R.id.q5, "field 'tv_content'");
        target.tv_content = finder.castView(view, R.id.q5, "field 'tv_content'");
        view = finder.findRequiredView(source, R.id.r9, "field 'tv_tips'");
        target.tv_tips = finder.castView(view, R.id.r9, "field 'tv_tips'");
        view = finder.findRequiredView(source, R.id.cy, "field 'bt_ok'");
        target.bt_ok = finder.castView(view, R.id.cy, "field 'bt_ok'");
        view = finder.findRequiredView(source, R.id.mw, "field 'root_layout'");
        target.root_layout = finder.castView(view, R.id.mw, "field 'root_layout'");
        view = finder.findRequiredView(source, R.id.rx, "field 'view_bg'");
        target.view_bg = finder.castView(view, R.id.rx, "field 'view_bg'");
        view = finder.findRequiredView(source, R.id.ry, "field 'view_gesture'");
        target.view_gesture = finder.castView(view, R.id.ry, "field 'view_gesture'");
    }

    @Override
    public void unbind(T target) {
        // Clears each reference so the activity no longer holds its views after unbind.
        target.view_top = null;
        target.tv_content = null;
        target.tv_tips = null;
        target.bt_ok = null;
        target.root_layout = null;
        target.view_bg = null;
        target.view_gesture = null;
    }
}
