/*
 * An abstract FrameLayout that inflates a layout chosen by the subclass into itself while it is
 * being constructed. It keeps the BaseMaterialView found under adv_material_view for callers.
 * Subclasses supply the layout id and the show and hide behaviour.
 */
package com.fenvenex.shadow.branch.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvevex.rallero.R;
import com.xyz.sdk.e.display.BaseMaterialView;

public abstract class AdToScreenLayout extends FrameLayout {

    private Context context;

    private BaseMaterialView advMaterialView;

    public AdToScreenLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public AdToScreenLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AdToScreenLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor calls this method before subclass field initialisers run, so an override
     * must call super.init first and should not rely on its own initialised fields.
     */
    protected void init(Context context) {
        this.context = context;
        LayoutInflater.from(getContext()).inflate(getLayout(), this);
        // This is null if the subclass layout has no view with this id.
        advMaterialView = findViewById(R.id.adv_material_view);
    }

    protected abstract int getLayout();

    public abstract void show();

    public abstract void hide();

    public BaseMaterialView getAdvMaterialView() {
        return advMaterialView;
    }

}
