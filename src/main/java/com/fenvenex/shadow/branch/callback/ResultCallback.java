/*
 * Callback interface that hands one non-null AdResult to its implementer.
 */
package com.fenvenex.shadow.branch.callback;

import androidx.annotation.NonNull;

import com.fenvenex.shadow.branch.AdResult;

public interface ResultCallback {

    void onResult(@NonNull AdResult result);
}
