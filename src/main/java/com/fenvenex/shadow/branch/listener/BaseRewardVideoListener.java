/*
 * Base class for reward-video listeners that adds a no-op onRewardExtra(message) for subclasses to
 * override.
 */
package com.fenvenex.shadow.branch.listener;

import com.xyz.sdk.e.mediation.api.IRewardVideoListener;

public abstract class BaseRewardVideoListener implements IRewardVideoListener {

    public void onRewardExtra(String message) {
    }
}
