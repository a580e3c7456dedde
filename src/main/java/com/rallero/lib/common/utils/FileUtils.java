package com.rallero.lib.common.utils;

import android.content.Context;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtils {

    public static boolean deleteFile(File file) {
        return file != null && file.delete();
    }

    /**
     * @return {exists, is a regular file}
     */
    public static boolean[] checkFile(File file) {
        return new boolean[]{file.exists(), file.isFile()};
    }

    /**
     * The app's external files directory of this name (created), or null when storage is absent.
     */
    public static File getDir(Context context, String name) {
        return context.getExternalFilesDir(name);
    }
}
