// Stand-in for Tencent Tinker's ShareTinkerInternals (obfuscated member names as the code calls them).
package com.tencent.tinker.loader.shareutil;

public class ShareTinkerInternals {

    /** True for a null or empty string. */
    public static boolean b(String s) {
        return s == null || s.length() == 0;
    }
}
