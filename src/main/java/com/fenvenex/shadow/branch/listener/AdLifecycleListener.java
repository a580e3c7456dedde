/*
 * A callback pair marking the start and end of an ad.
 */
package com.fenvenex.shadow.branch.listener;

public interface AdLifecycleListener {
    void onAdStart();
    void onAdEnd();
}
