/*
 * Fills each view field of AchievementAdapter.ViewHolder by finding its id in the source view and
 * casting it to the field's type. unbind nulls the same eight fields. findRequiredView throws when
 * an id is missing, and the message names the field, so the inflated layout must contain every id
 * listed here.
 */
package com.rallero.common.view.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dorvevex.rallero.R;

/**
 * T is bounded by the holder type so the assignments below can reach its package-private fields.
 */
public class AchievementAdapter$ViewHolder$$ViewBinder<T extends AchievementAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.la, "field 'name'");
        target.name = finder.castView(view, R.id.la, "field 'name'");
        // The icon id comes from a different R class than the other ids, matching the @Bind on the
        // holder's icon field.
        view = finder.findRequiredView(source, com.kwad.sdk.R.id.icon, "field 'icon'");
        target.icon = finder.castView(view, com.kwad.sdk.R.id.icon, "field 'icon'");
        view = finder.findRequiredView(source, R.id.ln, "field 'num'");
        target.num = finder.castView(view, R.id.ln, "field 'num'");
        view = finder.findRequiredView(source, R.id.jj, "field 'level'");
        target.level = finder.castView(view, R.id.jj, "field 'level'");
        view = finder.findRequiredView(source, R.id.lc, "field 'need'");
        target.need = finder.castView(view, R.id.lc, "field 'need'");
        view = finder.findRequiredView(source, R.id.oa, "field 'status'");
        target.status = finder.castView(view, R.id.oa, "field 'status'");
        view = finder.findRequiredView(source, R.id.m_, "field 'progress'");
        target.progress = finder.castView(view, R.id.m_, "field 'progress'");
        view = finder.findRequiredView(source, R.id.mw, "field 'root_layout'");
        target.root_layout = finder.castView(view, R.id.mw, "field 'root_layout'");
    }

    /**
     * Each field nulled here matches one assignment in bind, dropping the holder's view
     * references.
     */
    @Override public void unbind(T target) {
        target.name = null;
        target.icon = null;
        target.num = null;
        target.level = null;
        target.need = null;
        target.status = null;
        target.progress = null;
        target.root_layout = null;
    }
}
