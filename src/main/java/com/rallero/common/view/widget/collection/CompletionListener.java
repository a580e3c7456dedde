/*
 * Is notified by CollectionView when its drawing deadline passes or its surface is released.
 */
package com.rallero.common.view.widget.collection;

public interface CompletionListener {
    void onComplete();
}
