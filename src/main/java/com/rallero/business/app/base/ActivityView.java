package com.rallero.business.app.base;

import android.app.Activity;

/**
 * A screen that others act on while it is alive.
 */
public interface ActivityView {
    boolean isDestroy();

    Activity getActivity();
}
