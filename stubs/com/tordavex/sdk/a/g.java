// Stand-in for a TinkerPatch SDK check used by the patch listener (renamed package, obfuscated names as the code calls them).
package com.tordavex.sdk.a;

public class g {

    /** The stand-in has no reason to refuse a patch. */
    public static boolean b() {
        return false;
    }
}
