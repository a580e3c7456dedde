/*
 * Finds the current process name by trying four sources in order. First Application.getProcessName
 * on API 28+, then reflection on ActivityThread, then reading /proc/<pid>/cmdline, and finally the
 * package name. isMainProcess treats the process as the main one when that name equals the package
 * name.
 */
package com.rallero.business.util;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.lang.reflect.Method;

public class ProcessUtil {

    public static boolean isMainProcess(Context context) {
        String processName = getProcessName(context);

        if (processName == null) {
            return false;
        }
        // A secondary process such as "pkg:remote" differs from the package name, so it returns
        // false.
        return processName.equals(context == null ? "" : context.getPackageName());
    }



    public static String getProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }

        // 1)通过反射获取
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            // API 18 及以上使用 currentProcessName()
            Method methodGetProcess = activityThread.getDeclaredMethod(
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? "currentProcessName" :
                            "currentPackageName");
            // The target is a static method, so invoke gets a null receiver. Any failure falls
            // through to the file read.
            return (String) methodGetProcess.invoke(null);
        } catch (Throwable e) {
            e.printStackTrace();
        }


        // 2)通过读取文件来获取
        BufferedReader reader = null;
        try {
            // cmdline holds the process name followed by NUL bytes. trim strips them, since it
            // removes every leading and trailing character up to U+0020.
            reader = new BufferedReader(new FileReader("/proc/" + android.os.Process.myPid() + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only when both the reflection call and the file read have thrown.
        return context == null ? "" : context.getPackageName();
    }
}
