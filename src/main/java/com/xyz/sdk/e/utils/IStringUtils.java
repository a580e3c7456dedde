/*
 * String helpers: empty and HTTP-URL checks, null to "", parsing to int or long with a default,
 * formatting primitives, and picking the longer or shorter string.
 */
package com.xyz.sdk.e.utils;

public interface IStringUtils {

    boolean isEmpty(String s);

    boolean isHttpUrl(String s);

    /**
     * Returns "" for null.
     */
    String notNull(String s);

    int intValue(String s, int def);

    long longValue(String s, long def);

    String string(int i);

    String string(long l);

    String string(float f);

    String string(boolean b);

    String longerString(String a, String b);

    String shorterString(String a, String b);
}
