/*
 * Fills the eight view fields of SiginInAdapter.ViewHolder by id and nulls them all on unbind. The
 * imported R supplies the title and icon ids, and the app's fully qualified R class supplies the
 * rest, matching the holder's @Bind annotations. A missing id makes findRequiredView throw, naming
 * the field.
 */
package com.rallero.common.view.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.kwad.sdk.R;

public class SiginInAdapter$ViewHolder$$ViewBinder<T extends SiginInAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, com.dorvevex.rallero.R.id.hq, "field 'income'");
        target.income = finder.castView(view, com.dorvevex.rallero.R.id.hq, "field 'income'");
        view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
        target.icon = finder.castView(view, R.id.icon, "field 'icon'");
        view = finder.findRequiredView(source, com.dorvevex.rallero.R.id.jc, "field 'lay_income'");
        // lay_income is declared as a plain View, so the found view is assigned without castView.
        target.lay_income = view;
        view = finder.findRequiredView(source, com.dorvevex.rallero.R.id.nl, "field 'skin'");
        target.skin = finder.castView(view, com.dorvevex.rallero.R.id.nl, "field 'skin'");
        view = finder.findRequiredView(source, com.dorvevex.rallero.R.id.nj, "field 'signined'");
        target.signined = finder.castView(view, com.dorvevex.rallero.R.id.nj, "field 'signined'");
        view = finder.findRequiredView(source, com.dorvevex.rallero.R.id.fl, "field 'draw'");
        target.draw = finder.castView(view, com.dorvevex.rallero.R.id.fl, "field 'draw'");
        view = finder.findRequiredView(source, com.dorvevex.rallero.R.id.ch, "field 'back'");
        // back is also a plain View field, assigned directly.
        target.back = view;
    }

    /**
     * Nulls every field that bind assigned.
     */
    @Override public void unbind(T target) {
        target.title = null;
        target.income = null;
        target.icon = null;
        target.lay_income = null;
        target.skin = null;
        target.signined = null;
        target.draw = null;
        target.back = null;
    }
}
