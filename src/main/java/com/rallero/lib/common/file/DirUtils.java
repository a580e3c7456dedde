package com.rallero.lib.common.file;

import java.io.File;

/**
 * 目录工具
 */
public class DirUtils {

    /**
     * Creates the directory and its parents; true when it exists afterwards.
     */
    public static boolean makeDirs(File dir) {
        return dir.isDirectory() || dir.mkdirs();
    }
}
