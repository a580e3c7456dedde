// Stand-in for the Mintegral SDK constants (com.mbridge.msdk.MBridgeConstans).
package com.mbridge.msdk;

public class MBridgeConstans {
    public static final String PLACEMENT_ID = "placement_id";
}
