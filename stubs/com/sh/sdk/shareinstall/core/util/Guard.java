// Stand-in for the ShareInstall SDK's null check (com.sh.sdk.shareinstall.core.util.Guard).
package com.sh.sdk.shareinstall.core.util;

public class Guard {
    public static boolean isNull(Object o) {
        return o == null;
    }
}
