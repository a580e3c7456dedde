/*
 * Turns the mediation SDK's reward-video results and material-loading errors into one fixed code
 * and message pair. The codes are 0 for success, 1 for an unverified video, 2 for a play failure
 * and 3 for no ad, and 4, 5, 6 and -2 for specific load-error codes. extraInfo is the only field
 * that can change after construction.
 */
package com.fenvenex.shadow.branch;

import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.RewardVideoError;
import com.xyz.sdk.e.mediation.source.RewardVideoResult;

public class AdResult {
    public static final AdResult SUCCESS = new AdResult();
    public static final AdResult NO_AD = new AdResult(3, "no ad");

    public final int code;
    public final String message;
    public String extraInfo;

    public AdResult() {
        this.code = 0;
        this.message = "success";
    }

    public AdResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Only the verified flag is read: a verified result gets code 0, and any other result gets
     * code 1.
     */
    public AdResult(RewardVideoResult result) {
        if (result.isVerified()) {
            this.code = 0;
            this.message = "success";
        } else {
            this.code = 1;
            this.message = "video not verified";
        }
    }

    public AdResult(RewardVideoError e) {
        this.code = 2;
        this.message = "video play failed";
    }

    /**
     * A null error, and any code other than 10, 11, 2 or -2, becomes code 3 "no ad". The four
     * listed codes keep the SDK's message; for example SDK code 10 becomes 5 and SDK code 11
     * becomes 4.
     */
    public AdResult(LoadMaterialError error) {
        if (error == null) {
            this.code = 3;
            this.message = "no ad";
        } else if (error.getCode() == 10) {
            this.code = 5;
            this.message = error.getMessage();
        } else if (error.getCode() == 11) {
            this.code = 4;
            this.message = error.getMessage();
        } else if (error.getCode() == 2) {
            this.code = 6;
            this.message = error.getMessage();
        } else if (error.getCode() == -2) {
            this.code = -2;
            this.message = error.getMessage();
        } else {
            this.code = 3;
            this.message = "no ad";
        }
    }

}
