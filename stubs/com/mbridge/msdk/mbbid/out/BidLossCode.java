// Stand-in for the Mintegral SDK bid loss reason (com.mbridge.msdk.mbbid.out.BidLossCode).
package com.mbridge.msdk.mbbid.out;

public class BidLossCode {
    private final int code;

    public BidLossCode(int code) {
        this.code = code;
    }

    public int getCurrentCode() {
        return code;
    }
}
