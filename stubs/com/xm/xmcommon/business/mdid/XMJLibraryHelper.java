// Stand-in for the XM SDK's MSA (OAID) library loader (com.xm.xmcommon.business.mdid.XMJLibraryHelper).
package com.xm.xmcommon.business.mdid;

import android.content.Context;

public class XMJLibraryHelper {

    /**
     * There is no MSA native library to load here, so OAID and AAID stay empty.
     */
    public static void initEntry(Context context) {
    }
}
