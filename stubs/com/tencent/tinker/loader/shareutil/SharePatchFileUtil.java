// Stand-in for Tencent Tinker's SharePatchFileUtil (obfuscated member names as the code calls them).
package com.tencent.tinker.loader.shareutil;

import java.io.File;

public class SharePatchFileUtil {

    /** Size of the file in bytes, 0 when it is missing. */
    public static long c(File file) {
        return file == null ? 0 : file.length();
    }
}
