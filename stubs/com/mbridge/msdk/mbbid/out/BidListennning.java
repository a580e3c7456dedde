// Stand-in for the Mintegral SDK bid listener (com.mbridge.msdk.mbbid.out.BidListennning); some callers override neither method.
package com.mbridge.msdk.mbbid.out;

public interface BidListennning {
    default void onSuccessed(BidResponsed response) {
    }

    default void onFailed(String msg) {
    }
}
