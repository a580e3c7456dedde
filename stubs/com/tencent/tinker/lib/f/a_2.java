// Stand-in for Tencent Tinker's log helper (obfuscated name as the code calls it).
package com.tencent.tinker.lib.f;

import android.util.Log;

public class a_2 {

    /** Info log with a format string. */
    public static void c(String tag, String format, Object... args) {
        Log.i(tag, String.format(format, args));
    }
}
