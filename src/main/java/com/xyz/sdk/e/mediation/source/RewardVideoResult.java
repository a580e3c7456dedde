package com.xyz.sdk.e.mediation.source;

/**
 * End of a reward video: 1 rewarded, 2 not rewarded, 3 play again.
 */
public class RewardVideoResult {

    public int type;

    public RewardVideoResult(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public boolean isVerified() {
        return type == 1;
    }
}
