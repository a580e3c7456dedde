/*
 * Finds the six views of an exchange-order row by id and stores them in
 * ExchangeAdapter.ItemHolder's fields when the holder's constructor calls ButterKnife.bind, so
 * ExchangeAdapter.onBindViewHolder can fill them. unbind nulls the same six fields. The lookups
 * run once per created holder, so a recycled row keeps these references.
 */
package com.rallero.bss.content.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvevex.rallero.R;

public class ExchangeAdapter$ItemHolder$$ViewBinder<T extends ExchangeAdapter.ItemHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required: a missing id stops binding with an error naming the field, and
        // castView checks that the view fits the field's type.
        view = finder.findRequiredView(source, R.id.i9, "field 'ivIcon'");
        target.ivIcon = finder.castView(view, R.id.i9, "field 'ivIcon'");
        view = finder.findRequiredView(source, R.id.r_, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.r_, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.r6, "field 'tvStatus'");
        target.tvStatus = finder.castView(view, R.id.r6, "field 'tvStatus'");
        view = finder.findRequiredView(source, R.id.r8, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.r8, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.d3, "field 'btnAdress'");
        target.btnAdress = finder.castView(view, R.id.d3, "field 'btnAdress'");
        view = finder.findRequiredView(source, R.id.dc, "field 'btnLogistics'");
        target.btnLogistics = finder.castView(view, R.id.dc, "field 'btnLogistics'");
    }

    @Override
    public void unbind(T target) {
        target.ivIcon = null;
        target.tvTitle = null;
        target.tvStatus = null;
        target.tvTime = null;
        target.btnAdress = null;
        target.btnLogistics = null;
    }
}
