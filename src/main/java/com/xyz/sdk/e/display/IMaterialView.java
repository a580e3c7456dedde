package com.xyz.sdk.e.display;

import android.view.ViewGroup;

/**
 * A view an embedded material is drawn into.
 */
public interface IMaterialView {

    ViewGroup getRoot();
}
