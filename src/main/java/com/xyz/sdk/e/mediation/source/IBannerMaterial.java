package com.xyz.sdk.e.mediation.source;

import android.app.Activity;
import android.view.ViewGroup;

import com.xyz.sdk.e.mediation.api.IMaterial;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;

public interface IBannerMaterial extends IMaterial {

    /**
     * Shows the banner in a window of its own over the activity.
     */
    void show(Activity activity, int gravity, int x, int y, boolean addPadding, IMaterialInteractionListener listener);

    void show(ViewGroup container, IMaterialInteractionListener listener);

    void dismiss();
}
