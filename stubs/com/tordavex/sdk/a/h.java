// Stand-in for the TinkerPatch SDK's patch-retry storage (renamed package, obfuscated names as the code calls them).
package com.tordavex.sdk.a;

public class h {

    private static h instance;

    private int retryTimes;
    private String patchMd5 = "";

    public static synchronized h a() {
        if (instance == null) {
            instance = new h();
        }
        return instance;
    }

    /** Times the stored patch was retried. */
    public int i() {
        return retryTimes;
    }

    /** Md5 of the stored patch, "" when none. */
    public String k() {
        return patchMd5;
    }
}
