// Stand-in for the Mintegral SDK on/off setting (com.mbridge.msdk.out.MBMultiStateEnum).
package com.mbridge.msdk.out;

public enum MBMultiStateEnum {
    positive
}
