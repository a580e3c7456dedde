// Stand-in for the TinkerPatch SDK entry and builder (renamed package, obfuscated names as the code calls them).
package com.tordavex.sdk;

import com.tencent.tinker.entry.ApplicationLike;
import com.tordavex.sdk.server.c.c;

/**
 * Records that it was started; it fetches no patch.
 */
public class a_2 {

    private static int startCount;

    private a_2() {
    }

    /** Starts the SDK for the delegate and returns the builder. */
    public static synchronized a_2 a(ApplicationLike appLike) {
        startCount++;
        return new a_2();
    }

    public static synchronized boolean isStarted() {
        return startCount > 0;
    }

    public a_2 b() {
        return this;
    }

    /** A patch condition (no patch is fetched, so none applies). */
    public a_2 a(String key, String value) {
        return this;
    }

    public a_2 a(boolean enabled) {
        return this;
    }

    public a_2 b(int hours) {
        return this;
    }

    public a_2 a(com.tordavex.sdk.server.c.a_2 callback, boolean enabled) {
        return this;
    }

    public a_2 a(int value) {
        return this;
    }

    public a_2 a(String channel) {
        return this;
    }

    public a_2 b(String channel) {
        return this;
    }

    public a_2 b(boolean enabled) {
        return this;
    }

    public a_2 a(com.tordavex.sdk.tinker.d.a_2 callback) {
        return this;
    }

    public a_2 c(boolean enabled) {
        return this;
    }

    public a_2 a(c callback) {
        return this;
    }
}
