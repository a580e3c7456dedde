/*
 * Code and message passed to a reward video listener when playback fails.
 */
package com.xyz.sdk.e.mediation.source;

public class RewardVideoError {

    public int code;
    public String message;

    public RewardVideoError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
