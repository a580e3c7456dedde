// Stand-in for Tencent Tinker's patch listener (obfuscated name as the code calls it).
package com.tencent.tinker.lib.b;

import android.content.Context;

import java.io.File;

public class a_2 {

    public a_2(Context context) {
    }

    /**
     * Checks a received patch file: 0 when the file is there, -2 otherwise.
     */
    public int a(String path, String newPatchMd5) {
        return path != null && new File(path).isFile() ? 0 : -2;
    }
}
