// Stand-in for the ShareInstall SDK's preference names (com.sh.sdk.shareinstall.core.prefs.SpConstants).
package com.sh.sdk.shareinstall.core.prefs;

public class SpConstants {
    /** The file holding the channel reports not yet uploaded. */
    public static final String REPORT_SP_NAME = "shareinstall_report";
}
