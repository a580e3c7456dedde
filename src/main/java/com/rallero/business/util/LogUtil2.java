/*
 * Logcat wrapper that tags each line with the calling class, method and line number, and splits
 * long messages into 3000-character chunks. It logs only when enabled is true and the caller's
 * class is not in ignoredClasses. Each public method checks both conditions, builds the tag from
 * the stack, then writes each chunk at its level. The fixed stack index for the caller assumes
 * getCallerTag and isCallerIgnored are called directly from a public logging method.
 */
package com.rallero.business.util;

import android.text.TextUtils;
import android.util.Log;

import com.rallero.business.AppContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LogUtil2 {

    public static String logPrefix = "";
    /**
     * Initialised from AppContext.isReady() when the class loads; assigning it later overrides
     * that value.
     */
    public static boolean enabled = false;

    static {
        enabled = AppContext.isReady();
    }

    /**
     * Holds simple class names, with any suffix from '$' on dropped. Arrays.asList makes the list
     * fixed-size, so replace the list rather than adding to it.
     */
    public static List<String> ignoredClasses = Arrays.asList("");

    private static String getCallerTag() {
        String tag = "LogCatUtil";
        try {
            //~ 调用栈第[4]层为实际调用日志方法的位置
            StackTraceElement caller = Thread.currentThread().getStackTrace()[4];
            String className = caller.getClassName();
            className = className.substring(className.lastIndexOf(".") + 1);
            tag = String.format("%s.%s(L:%d)", className, caller.getMethodName(), caller.getLineNumber());
            if (!TextUtils.isEmpty(logPrefix)) {
                tag = logPrefix + ":" + tag;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tag;
    }

    private static List<String> splitMessage(String message) {
        List<String> splits = new ArrayList<>();
        try {
            if (TextUtils.isEmpty(message)) {
                return splits;
            }
            // For example, 7000 characters become chunks of 3000, 3000 and 1000. A null or empty
            // message yields an empty list, so nothing is logged.
            while (message.length() > 3000) {
                String sub = message.substring(0, 3000);
                splits.add(sub);
                message = message.substring(3000);
            }
            if (!TextUtils.isEmpty(message)) {
                splits.add(message);
            }
        } catch (Exception e) {

        }
        return splits;
    }

    /**
     * Returns true when the caller's class is absent from ignoredClasses, which is the case that
     * lets logging proceed.
     */
    private static boolean isCallerIgnored() {
        StackTraceElement caller = Thread.currentThread().getStackTrace()[4];
        String className = caller.getClassName();
        className = className.substring(className.lastIndexOf(".") + 1);
        // Inner and anonymous classes such as Foo$1 are matched under their outer name Foo.
        if (className.contains("$")) {
            className = className.substring(0, className.indexOf("$"));
        }
        return !ignoredClasses.contains(className);
    }

    public static void debug(String message) {
        if (!enabled || !isCallerIgnored()) return;
        try {
            String tag = getCallerTag();
            List<String> splits = splitMessage(message);
            for (String msg : splits) {
                Log.d(tag, msg);
            }
        } catch (Exception e) {
        }
    }

    public static void debugWithTag(String tag, String message) {
        if (!enabled || !isCallerIgnored()) return;
        try {
            //自己的tag后增加类方法调用，方便定位
            String caller = getCallerTag();
            List<String> splits = splitMessage(message);
            for (String msg : splits) {
                Log.d(tag, caller + msg);
            }
        } catch (Exception e) {

        }
    }

    public static void info(String message) {
        if (!enabled || !isCallerIgnored()) return;
        String tag = getCallerTag();
        try {
            List<String> splits = splitMessage(message);
            for (String msg : splits) {
                Log.i(tag, msg);
            }
        } catch (Exception e) {

        }
    }

    public static void error(String message) {
        if (!enabled || !isCallerIgnored()) return;
        try {
            String tag = getCallerTag();
            List<String> splits = splitMessage(message);
            for (String msg : splits) {
                Log.e(tag, msg);
            }
        } catch (Exception e) {

        }
    }

    public static void errorWithThrowable(String message, Throwable t) {
        if (!enabled || !isCallerIgnored()) return;

        String tag = getCallerTag();
        // Logged as one entry with the throwable's stack trace; the message is not split.
        Log.e(tag, message, t);
    }
}
