// Stand-in for the Mintegral SDK advanced native listener (com.mbridge.msdk.out.NativeAdvancedAdListener).
package com.mbridge.msdk.out;

public interface NativeAdvancedAdListener {
}
